/*
 * Shows a single button whose click moves to the second screen through a navigation graph action.
 * The view binding is created in onCreateView, used in onViewCreated to attach the click listener,
 * and cleared in onDestroyView.
 */
package com.example.truekeyless13

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.example.truekeyless13.databinding.FragmentFirstBinding

/**
 * A simple [Fragment] subclass that navigates to the second fragment.
 */
class FirstFragment : Fragment() {

    private var _binding: FragmentFirstBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentFirstBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonFirst.setOnClickListener {
            // findNavController finds the NavController hosting this fragment; navigate throws if
            // the action id is not valid from the current destination.
            findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
