package com.example.truekeyless13;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 2131034145;
        public static int my_dark = 2131034859;
        public static int my_light = 2131034860;
        public static int purple_200 = 2131034871;
        public static int purple_500 = 2131034872;
        public static int purple_700 = 2131034873;
        public static int teal_200 = 2131034886;
        public static int teal_700 = 2131034887;
        public static int white = 2131034892;

        private color() {}
    }

    public static final class dimen {
        public static int fab_margin = 2131099792;

        private dimen() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165329;
        public static int ic_launcher_foreground = 2131165330;

        private drawable() {}
    }

    public static final class id {
        public static int FirstFragment = 2131230725;
        public static int SecondFragment = 2131230733;
        public static int action_FirstFragment_to_SecondFragment = 2131230773;
        public static int action_SecondFragment_to_FirstFragment = 2131230774;
        public static int btnBack = 2131230824;
        public static int btnRead = 2131230825;
        public static int btnWrite = 2131230826;
        public static int buttonLayout = 2131230827;
        public static int button_back = 2131230829;
        public static int button_clear_dtc = 2131230830;
        public static int button_edit = 2131230831;
        public static int button_first = 2131230832;
        public static int button_go_to_exit = 2131230833;
        public static int button_go_to_sec = 2131230834;
        public static int button_next_screen = 2131230835;
        public static int button_read = 2131230836;
        public static int button_read_dtc = 2131230837;
        public static int button_second = 2131230838;
        public static int etAuthCode = 2131230921;
        public static int etRebootCntr = 2131230922;
        public static int lblMinimalTimeToOff = 2131230980;
        public static int lvDevices = 2131230991;
        public static int nav_graph = 2131231053;
        public static int nav_host_fragment_content_main = 2131231055;
        public static int radioAutomaticOff = 2131231113;
        public static int radioConstantFlashing = 2131231114;
        public static int radioGroupModes = 2131231115;
        public static int radioSmartTurnSignal = 2131231116;
        public static int rvTrips = 2131231128;
        public static int sbAfterStartDistance = 2131231132;
        public static int sbAuthTime = 2131231133;
        public static int sbAutoTurnOffDistance = 2131231134;
        public static int sbAutoTurnOffTime = 2131231135;
        public static int sbCurrentRssi = 2131231136;
        public static int sbHighSpeedTime = 2131231137;
        public static int sbIgnitionOffTime = 2131231138;
        public static int sbLongPress = 2131231139;
        public static int sbLowSpeedDistance = 2131231140;
        public static int sbManeuverSpeedThreshold = 2131231141;
        public static int sbMinimalTimeToOff = 2131231142;
        public static int sbOverheatTemp = 2131231143;
        public static int sbRssiThreshold = 2131231144;
        public static int sbShortPress = 2131231145;
        public static int sbSleepTime = 2131231146;
        public static int sbSpeedThreshold = 2131231147;
        public static int sbStandStillThreshold = 2131231148;
        public static int sbStopAfterStartSpeed = 2131231149;
        public static int sbTiltSensitivity = 2131231150;
        public static int sbWakeup = 2131231151;
        public static int switchFourFlash = 2131231212;
        public static int switchGearMode = 2131231213;
        public static int switchHornOutput = 2131231214;
        public static int switchKeylessOn = 2131231215;
        public static int switchTiltOn = 2131231216;
        public static int switchTurnButtons = 2131231217;
        public static int tabLayout = 2131231218;
        public static int textview_first = 2131231251;
        public static int textview_second = 2131231252;
        public static int tvAccel0to100 = 2131231269;
        public static int tvAccel0to60 = 2131231270;
        public static int tvAfterStartDistanceValue = 2131231271;
        public static int tvAngleLabel = 2131231272;
        public static int tvAngleUnit = 2131231273;
        public static int tvAngleValue = 2131231274;
        public static int tvAuthTimeValue = 2131231275;
        public static int tvAutoTurnOffDistanceValue = 2131231276;
        public static int tvAutoTurnOffTimeValue = 2131231277;
        public static int tvAvgSpeed = 2131231278;
        public static int tvBatteryLabel = 2131231279;
        public static int tvBatteryMax = 2131231280;
        public static int tvBatteryMin = 2131231281;
        public static int tvBatteryStart = 2131231282;
        public static int tvBatteryUnit = 2131231283;
        public static int tvBatteryValue = 2131231284;
        public static int tvBitfieldValue = 2131231285;
        public static int tvBrakeLabel = 2131231286;
        public static int tvBrakeValue = 2131231287;
        public static int tvCharacteristic = 2131231288;
        public static int tvConnectionInfo = 2131231289;
        public static int tvConnectionStatus = 2131231290;
        public static int tvCurrentRssiLabel = 2131231291;
        public static int tvCurrentRssiValue = 2131231292;
        public static int tvData = 2131231293;
        public static int tvDeviceInfo = 2131231294;
        public static int tvDistance = 2131231295;
        public static int tvEngineRPMLabel = 2131231296;
        public static int tvEngineRPMUnit = 2131231297;
        public static int tvEngineRPMValue = 2131231298;
        public static int tvEngineTemperatureLabel = 2131231299;
        public static int tvEngineTemperatureUnit = 2131231300;
        public static int tvEngineTemperatureValue = 2131231301;
        public static int tvHighSpeedTimeValue = 2131231302;
        public static int tvIgnitionLabel = 2131231303;
        public static int tvIgnitionOffTimeValue = 2131231304;
        public static int tvIgnitionValue = 2131231305;
        public static int tvLongPressValue = 2131231306;
        public static int tvLowSpeedDistanceValue = 2131231307;
        public static int tvManeuverSpeedThresholdValue = 2131231308;
        public static int tvMaxSpeed = 2131231309;
        public static int tvMinimalTimeToOffValue = 2131231310;
        public static int tvMovingTime = 2131231311;
        public static int tvOdometerLabel = 2131231312;
        public static int tvOdometerUnit = 2131231313;
        public static int tvOdometerValue = 2131231314;
        public static int tvOverheatTempValue = 2131231315;
        public static int tvRssiLabel = 2131231316;
        public static int tvRssiThresholdValue = 2131231317;
        public static int tvRssiUnit = 2131231318;
        public static int tvRssiValue = 2131231319;
        public static int tvShortPressValue = 2131231320;
        public static int tvSleepTimeValue = 2131231321;
        public static int tvSpeedLabel = 2131231322;
        public static int tvSpeedThresholdValue = 2131231323;
        public static int tvSpeedUnit = 2131231324;
        public static int tvSpeedValue = 2131231325;
        public static int tvStandStillThresholdValue = 2131231326;
        public static int tvStarterLabel = 2131231327;
        public static int tvStarterValue = 2131231328;
        public static int tvStatus = 2131231329;
        public static int tvStopAfterStartSpeedValue = 2131231330;
        public static int tvStopTime = 2131231331;
        public static int tvSystemStatusLabel = 2131231332;
        public static int tvThrottleLabel = 2131231333;
        public static int tvThrottleUnit = 2131231334;
        public static int tvThrottleValue = 2131231335;
        public static int tvTiltSensitivityValue = 2131231336;
        public static int tvTitle = 2131231337;
        public static int tvTotalTime = 2131231338;
        public static int tvTripNumber = 2131231339;
        public static int tvTripOdometerLabel = 2131231340;
        public static int tvTripOdometerUnit = 2131231341;
        public static int tvTripOdometerValue = 2131231342;
        public static int tvVersionHWLabel = 2131231343;
        public static int tvVersionHWValue = 2131231344;
        public static int tvWakeupValue = 2131231345;
        public static int viewPager = 2131231352;

        private id() {}
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_main2 = 2131427357;
        public static int activity_main3 = 2131427358;
        public static int activity_main4 = 2131427359;
        public static int content_main = 2131427360;
        public static int fragment_advanced_settings = 2131427377;
        public static int fragment_basic_settings = 2131427378;
        public static int fragment_distance_settings = 2131427379;
        public static int fragment_first = 2131427380;
        public static int fragment_safety_settings = 2131427381;
        public static int fragment_second = 2131427382;
        public static int fragment_speed_settings = 2131427383;
        public static int fragment_turn_signals = 2131427384;
        public static int item_trip = 2131427387;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class navigation {
        public static int nav_graph = 2131623936;

        private navigation() {}
    }

    public static final class string {
        public static int Button_demo = 2131755008;
        public static int app_name = 2131755037;
        public static int first_fragment_label = 2131755067;
        public static int lorem_ipsum = 2131755073;
        public static int next = 2131755234;
        public static int no_data = 2131755235;
        public static int previous = 2131755242;
        public static int second_fragment_label = 2131755249;
        public static int title_information = 2131755260;
        public static int title_select_your_device_below_to_begin = 2131755261;
        public static int true_keyless_system = 2131755264;
        public static int www_smartmoto_asia = 2131755265;

        private string() {}
    }

    public static final class style {
        public static int Base_Theme_AppCompat_Light_DarkActionBar = 2131820627;
        public static int Theme_AppCompat_Light_DarkActionBar = 2131821087;
        public static int Theme_MyBLEScanner = 2131821174;

        private style() {}
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {}
    }
}
