/*
 * Shows a bottom sheet for choosing the app language and reports the choice to the caller.
 * addLanguage builds the three rows that feed a vertical RecyclerView through
 * ChooseLanguageAdapter, and tapping a row only records it in a local variable captured by the
 * listeners. The Apply button passes that recorded row to the caller's callback and dismisses the
 * sheet, while Close dismisses it without calling back.
 */
package com.garroto.medicaldictionary.util

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.garroto.medicaldictionary.R
import com.garroto.medicaldictionary.adapter.ChooseLanguageAdapter
import com.garroto.medicaldictionary.adapter.ChooseLanguageParams
import com.garroto.medicaldictionary.constants.LANGUAGE_ENGLISH
import com.garroto.medicaldictionary.constants.LANGUAGE_FRENCH
import com.garroto.medicaldictionary.constants.LANGUAGE_KHMER
import com.garroto.medicaldictionary.databinding.CustomizeSheetChangeLanguageBinding
import com.garroto.medicaldictionary.helper.OnItemClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheetHelper {
    /**
     * Returns a fresh list on each call in a fixed order: Khmer at index 0, French at 1 and
     * English at 2. Each row pairs a flag drawable, a label read from the activity's string
     * resources and a language constant.
     */
    private fun addLanguage(activity: Activity): ArrayList<ChooseLanguageParams> {
        val lstLanguage = ArrayList<ChooseLanguageParams>()

        lstLanguage.add(
            ChooseLanguageParams(
                R.drawable.ic_flag_cambodia,
                activity.getString(R.string.khmer),
                LANGUAGE_KHMER
            )
        )
        lstLanguage.add(
            ChooseLanguageParams(
                R.drawable.ic_flag_france,
                activity.getString(R.string.french),
                LANGUAGE_FRENCH
            )
        )
        lstLanguage.add(
            ChooseLanguageParams(
                R.drawable.ic_flag_english,
                activity.getString(R.string.english),
                LANGUAGE_ENGLISH
            )
        )

        return lstLanguage
    }

    /**
     * Resolves a color resource id to a packed color int through ContextCompat rather than reading
     * it from the activity's resources directly.
     */
    @ColorInt
    private fun getColor(activity: Activity, @ColorRes colorInt: Int): Int {
        return ContextCompat.getColor(activity, colorInt)
    }

    private fun getDrawable(activity: Activity, @DrawableRes drawable: Int): Drawable? {
        return ContextCompat.getDrawable(activity, drawable)
    }

    @SuppressLint("InflateParams")
    fun showBottomSheetChangeLanguage(
        activity: Activity,
        positionSelect: Int,
        applyClick: (data: ChooseLanguageParams) -> Unit
    ) {
        // Stays null until a row is tapped; Apply before any tap only closes the sheet.
        var selected: ChooseLanguageParams? = null
        val sheetDialog = BottomSheetDialog(activity, R.style.SheetDialog)
        val inflater = activity.layoutInflater
        val customize = CustomizeSheetChangeLanguageBinding.inflate(inflater)
        val lstLanguage = addLanguage(activity)
        // positionSelect goes to the adapter unchanged and is not checked here against the
        // three-row list.
        val adapter: ChooseLanguageAdapter = ChooseLanguageAdapter(activity, positionSelect, lstLanguage)
        val linearLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        customize.recyclerLanguage.layoutManager = linearLayoutManager
        customize.recyclerLanguage.adapter = adapter
        adapter.setOnItemClickListener(object : OnItemClickListener<ChooseLanguageParams> {
            override fun itemClick(position: Int, item: ChooseLanguageParams) {
                // Each tap overwrites the earlier one, so Apply reports only the last row tapped.
                selected = item

            }
        })

        customize.buttonClose.setOnClickListener {
            sheetDialog.dismiss()
        }

        customize.buttonApply.setOnClickListener {
            selected?.let(applyClick)
            sheetDialog.dismiss()
        }

        // The binding root must be set as content before show, or the sheet opens without this
        // layout.
        sheetDialog.setContentView(customize.root)
        sheetDialog.show()
    }
}
