/*
 * Lists languages as rows of flag, country name and radio button, with one row marked selected. A
 * tap on a row's container makes that row the selection, passes its index and params to the
 * registered listener, then rebinds all rows so the radio buttons match.
 */
package com.garroto.medicaldictionary.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garroto.medicaldictionary.databinding.ItemChooseLanguageBinding
import com.garroto.medicaldictionary.helper.OnItemClickListener

class ChooseLanguageAdapter(
    private val context: Context,
    private val positionSelect: Int,
    private val arrayList: List<ChooseLanguageParams>,
) : RecyclerView.Adapter<ChooseLanguageAdapter.ViewHolder>() {
    /**
     * Starts at positionSelect and changes only through taps; a value outside 0 until the list
     * size leaves no radio button checked.
     */
    private var itemSelect = positionSelect
    private var mListener: OnItemClickListener<ChooseLanguageParams>? = null

    override fun getItemCount(): Int {
        return arrayList.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = arrayList[position]
        holder.binding.textCountryName.text = item.countryName
        holder.binding.imageFlag.setImageResource(item.imageFlag)
        holder.binding.radioButton.isChecked = (itemSelect == position)
        holder.binding.containerMain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The click handler keeps the position it was bound with, so tapping row 2 sets
                // itemSelect to 2, and the full refresh unchecks the row chosen before.
                itemSelect = position
                mListener?.itemClick(position, item)
                notifyDataSetChanged()
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemChooseLanguageBinding.inflate(LayoutInflater.from(context))
        return ViewHolder(binding)
    }

    fun setOnItemClickListener(mListener: OnItemClickListener<ChooseLanguageParams>?) {
        this.mListener = mListener
    }

    class ViewHolder(val binding: ItemChooseLanguageBinding) : RecyclerView.ViewHolder(binding.root)
}
