/*
 * Shows two three-column grids, one for reserved coming-soon films and one for cam-remind films.
 * Each list is read from the local store on the IO dispatcher, starting at offset 0 and capped at
 * LIMIT. Before either list reaches its adapter, the ids of both go to getCamReserve in one
 * request. The playable and HD lists it returns are saved to AppConfig. With no ids at all, the
 * server is not asked.
 */
package com.vallaria.freetubi.flimbox.modules.mine.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.modules.main.repository.MainRepo
import com.vallaria.freetubi.flimbox.modules.mine.adapter.CamRemindFilmAdapter
import com.vallaria.freetubi.flimbox.modules.mine.adapter.ComingSoonFilmAdapter
import com.vallaria.freetubi.flimbox.modules.mine.repo.MineRepo
import com.vallaria.freetubi.flimbox.utils.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The cap for each list, so at most 60 of each kind appear.
 */
private const val LIMIT = 60

/**
 * The films the user asked to be reminded of: reserved coming-soon films and cam copies waiting for
 * HD, from the local DB. The server's cam/reserve answer says which are now playable or in HD (the
 * rows' ready badge, and a tap opens those in the film detail).
 */
class RemindMeFragment : Fragment() {
    private val mComingSoonAdapter = ComingSoonFilmAdapter()
    private val mCamRemindAdapter = CamRemindFilmAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_remind_me, container, false)
        root.findViewById<View>(R.id.iv_back)!!.setOnClickListener { requireActivity().onBackPressed() }
        root.findViewById<RecyclerView>(R.id.rv_coming_soon)!!.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = mComingSoonAdapter
        }
        root.findViewById<RecyclerView>(R.id.rv_cam_remind)!!.apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = mCamRemindAdapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val comingSoon = withContext(Dispatchers.IO) { MineRepo.getAllComingSoon(0, LIMIT) }
            val camRemind = withContext(Dispatchers.IO) { MineRepo.getAllCamRemind(0, LIMIT) }
            // Null ids are dropped, and a film on both lists is sent once. For example, ids [5, 7]
            // and [7, 9] give "5,7,9".
            val ids = (comingSoon + camRemind).mapNotNull { it.id }.distinct()
            if (ids.isNotEmpty()) {
                val state = MainRepo.getCamReserve(ids.joinToString(","))
                // A null list in the answer leaves the saved value as it was.
                state.canPlayList?.let { AppConfig.saveCanPlayList(it) }
                state.hdList?.let { AppConfig.saveHdList(it) }
            }
            // The lists are handed over only after the saves, so anything bound from them comes
            // after this answer is stored.
            mComingSoonAdapter.submitList(comingSoon)
            mCamRemindAdapter.submitList(camRemind)
        }
        return root
    }
}
