/*
 * Binds a list of TripData to RecyclerView rows, each inflated from item_trip. updateTrips
 * replaces the held list, and onBindViewHolder passes each row's trip and its 1-based number to
 * TripViewHolder.bind. bind formats distance, durations, speeds, acceleration times and battery
 * voltages into the row's text views.
 */
package com.example.truekeyless13

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TripAdapter : RecyclerView.Adapter<TripAdapter.TripViewHolder>() {

    private var trips: List<TripData> = emptyList()

    fun updateTrips(newTrips: List<TripData>) {
        // Keeps the caller's list itself; getItemCount and onBindViewHolder read from it from then
        // on.
        trips = newTrips
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TripViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_trip, parent, false)
        return TripViewHolder(view)
    }

    override fun onBindViewHolder(holder: TripViewHolder, position: Int) {
        // Numbers follow list position, so the first row reads TRIP #1, and numbers shift if the
        // list order changes.
        holder.bind(trips[position], position + 1)
    }

    override fun getItemCount(): Int = trips.size

    class TripViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and reused on every bind.
         */
        private val tvTripNumber: TextView = itemView.findViewById(R.id.tvTripNumber)
        private val tvDistance: TextView = itemView.findViewById(R.id.tvDistance)
        private val tvTotalTime: TextView = itemView.findViewById(R.id.tvTotalTime)
        private val tvMovingTime: TextView = itemView.findViewById(R.id.tvMovingTime)
        private val tvStopTime: TextView = itemView.findViewById(R.id.tvStopTime)
        private val tvAvgSpeed: TextView = itemView.findViewById(R.id.tvAvgSpeed)
        private val tvMaxSpeed: TextView = itemView.findViewById(R.id.tvMaxSpeed)
        private val tvAccel0to60: TextView = itemView.findViewById(R.id.tvAccel0to60)
        private val tvAccel0to100: TextView = itemView.findViewById(R.id.tvAccel0to100)
        private val tvBatteryStart: TextView = itemView.findViewById(R.id.tvBatteryStart)
        private val tvBatteryMin: TextView = itemView.findViewById(R.id.tvBatteryMin)
        private val tvBatteryMax: TextView = itemView.findViewById(R.id.tvBatteryMax)

        fun bind(trip: TripData, tripNumber: Int) {
            tvTripNumber.text = "TRIP #$tripNumber"
            // String.format uses the default locale, so the decimal separator may be a comma, as
            // in 12,5 km.
            tvDistance.text = "%.1f km".format(trip.distanceKm)
            tvTotalTime.text = formatMinutes(trip.durationMinutes)
            tvMovingTime.text = formatMinutes(trip.movingDurationMinutes)
            tvStopTime.text = formatMinutes(trip.stopDurationMinutes)
            tvAvgSpeed.text = "${trip.avgSpeedKph} km/h"
            tvMaxSpeed.text = "${trip.maxSpeedKph} km/h"

            // Разгон 0-60
            if (trip.fastest0to60Cs > 0 && trip.fastest0to60Cs < 5000) {
                tvAccel0to60.text = "%.2f sec".format(trip.acceleration0to60)
            } else {
                tvAccel0to60.text = "-"
            }

            // Разгон 0-100
            if (trip.fastest0to100Cs > 0 && trip.fastest0to100Cs < 10000) {
                tvAccel0to100.text = "%.2f sec".format(trip.acceleration0to100)
            } else {
                tvAccel0to100.text = "-"
            }

            // Напряжение
            tvBatteryStart.text = "%.1f V".format(trip.batteryVoltageStartV)
            tvBatteryMin.text = "%.1f V".format(trip.batteryVoltageMinV)
            tvBatteryMax.text = "%.1f V".format(trip.batteryVoltageMaxV)
        }

        private fun formatMinutes(totalMinutes: Int): String {
            val hours = totalMinutes / 60
            val minutes = totalMinutes % 60
            // For example, 135 gives 2 h 15 min and 45 gives 45 min; a negative total never takes
            // the hours branch, so -75 gives -15 min.
            return if (hours > 0) "%d h %02d min".format(hours, minutes) else "%d min".format(minutes)
        }
    }
}
