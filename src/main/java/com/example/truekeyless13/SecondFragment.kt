package com.example.truekeyless13

import androidx.fragment.app.Fragment

/**
 * The destination FirstFragment navigates to; it only shows fragment_second.
 */
class SecondFragment : Fragment(R.layout.fragment_second)
