package com.example.truekeyless13

/**
 * Receives the live RSSI (word 8 of each REALTIMEDATA frame) that MainActivity4 polls.
 */
interface RssiUpdateListener {
    fun onRssiUpdated(rssi: Int)
}
