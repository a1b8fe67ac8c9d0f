/*
 * Builds its form in code: a text field and a button in a padded vertical layout. A tap sends the
 * trimmed ID to the view model with a loading dialog shown. The observer on familyMembers closes
 * that dialog, then shows a failure toast on an empty list or goes back one screen on any other.
 */
package com.evnovex.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.evnovex.FamilyAccountViewModel
import com.evnovex.billing.R
import com.fastgo.sydialoglib.DialogUtil

/** The organizer adds a member to the family by the account ID the member's family plan page shows. */
class AddAccountFragment : Fragment() {
    /**
     * Scoped to this fragment, so it lives as long as the fragment and is not shared with other
     * screens.
     */
    private val mViewModel: FamilyAccountViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val input = EditText(context).apply { setHint(R.string.billing_member_id_hint) }
        val add = Button(context).apply { setText(R.string.add_family_members) }
        add.setOnClickListener {
            val userId = input.text.toString().trim()
            // Blank input such as "   " trims to empty, so nothing is sent and no dialog opens.
            if (userId.isNotEmpty()) {
                DialogUtil.createLoadingDialog(context)
                mViewModel.addFamilyMember(userId)
            }
        }
        val space = resources.getDimensionPixelSize(R.dimen.app_space)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(space, space, space, space)
            addView(input)
            addView(add)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The server answers with the family's members, or with nothing when it refuses the member.
        mViewModel.familyMembers.observe(viewLifecycleOwner) {
            // Closed before either branch, so the dialog opened by a tap does not stay up once an
            // answer arrives.
            DialogUtil.closeLoadingDialog(requireContext())
            if (it.isEmpty()) {
                Toast.makeText(requireContext(), R.string.billing_family_failed, Toast.LENGTH_SHORT).show()
            } else {
                findNavController().navigateUp()
            }
        }
    }
}
