/*
 * Lets the user pick a class and then a student from two spinners, then opens the OMR check
 * activity for that student. On view creation it first wires the listeners and then observes the
 * view model's class and student lists, and only after that requests the class list. Picking a
 * class fetches that class's students, and each list that arrives replaces its spinner's adapter.
 * The continue button passes the selected student's TCKIMLIKNO as the "tc_ogrenci" extra.
 */
package com.tl.okyanusiletisim.ogretmen.fragments.digitaloptical

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.tl.okyanusiletisim.base.BaseFragment
import com.tl.okyanusiletisim.databinding.FragmentDigitalOpticalStudentSelectBinding
import com.tl.okyanusiletisim.model.DoOgrenci
import com.tl.okyanusiletisim.model.DoSinif
import com.tl.okyanusiletisim.omr.OmrCheckActivity

class DigitalOpticalStudentSelectFragment :
    BaseFragment<FragmentDigitalOpticalStudentSelectBinding>() {

    private val viewModel: DigitalOpticalStudentSelectViewModel by viewModels()

    override fun getTitle(): String = "Dijital Optik"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        observeLiveData()
    }

    private fun initListeners() {
        binding.btnContinue.setOnClickListener {
            // The safe cast gives null when the spinner has no selection, for example before any
            // student list has loaded, so the check below handles it instead of a crash.
            val tcOgrenci = (binding.sprStudent.selectedItem as? DoOgrenci)?.TCKIMLIKNO

            // This catches both a missing selection and an empty or whitespace-only ID; the
            // dialog's button only dismisses it.
            if (tcOgrenci.isNullOrBlank()) {
                AlertDialog.Builder(requireContext())
                    .setTitle(getTitle())
                    .setMessage("Öğrenci seçiniz.")
                    .setPositiveButton("Tamam") { _, _ -> }
                    .create()
                    .show()
                return@setOnClickListener
            }

            startActivity(Intent(requireActivity(), OmrCheckActivity::class.java).apply {
                putExtra("tc_ogrenci", tcOgrenci)
            })
        }

        binding.sprSchool.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // A spinner also reports its initial selection after an adapter is set, so the
                // first class's students load without a tap; the class ID goes to the view model
                // as a string.
                viewModel.getStudentList((binding.sprSchool.selectedItem as DoSinif).ID_SINIF.toString(), requireContext())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // This does nothing on purpose: the chosen student is read only when the continue button
        // is pressed.
        binding.sprStudent.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun observeLiveData() {
        // Each emitted list builds a new ArrayAdapter, which shows every item's toString() in the
        // simple list layout.
        viewModel.sinifList.observe(viewLifecycleOwner) {data ->

            binding.sprSchool.adapter = null

            binding.sprSchool.adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_1, data
            )
        }
        viewModel.studentList.observe(viewLifecycleOwner) {data ->

            binding.sprStudent.adapter = null

            binding.sprStudent.adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                data
            )
        }

        // This is requested on every view creation, after both observers are registered, so the
        // result has somewhere to go when the callback posts it.
        viewModel.getSinifList(requireContext())
    }

    override fun inflateLayout(layoutInflater: LayoutInflater): FragmentDigitalOpticalStudentSelectBinding {
        return FragmentDigitalOpticalStudentSelectBinding.inflate(layoutInflater)
    }

}
