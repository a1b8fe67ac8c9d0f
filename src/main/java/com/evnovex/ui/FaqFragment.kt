/*
 * Shows one long text in code: a padded TextView inside a ScrollView, so the text scrolls when it
 * is taller than the screen.
 */
package com.evnovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evnovex.billing.R

/** What a family plan is and how it works. */
class FaqFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The same spacing is used on all four sides of the text.
        val space = resources.getDimensionPixelSize(R.dimen.app_space)
        return ScrollView(requireContext()).apply {
            addView(TextView(context).apply {
                setText(R.string.billing_family_faq)
                setPadding(space, space, space, space)
            })
        }
    }
}
