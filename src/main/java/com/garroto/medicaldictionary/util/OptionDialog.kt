/*
 * A bubble popup anchored below its target shows the options layout and forwards a tap on its
 * language button to the listener as OptionEnum.LANGUAGE.
 */
package com.garroto.medicaldictionary.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.databinding.CustomizePopwindowOptionBinding
import com.garroto.medicaldictionary.enum_.OptionEnum
import com.xujiaji.happybubble.BubbleDialog

class OptionDialog(mContext: Context?) : BubbleDialog(mContext), View.OnClickListener {

    private var mListener: OnClickCustomButtonListener? = null

    interface OnClickCustomButtonListener {
        fun onClick(item: OptionEnum)
    }

    init {
        val binding: CustomizePopwindowOptionBinding =
            CustomizePopwindowOptionBinding.inflate(LayoutInflater.from(mContext))
        setPosition(Position.BOTTOM)
        addContentView(binding.root)
        binding.buttonLanguage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Taps from any other view id are ignored, and a language tap does nothing while no
        // listener is set.
        when (v?.id) {
            R.id.button_language -> mListener?.onClick(OptionEnum.LANGUAGE)
        }
    }

    /**
     * Passing null removes the listener.
     */
    fun setClickListener(listener: OnClickCustomButtonListener?) {
        mListener = listener
    }


}
