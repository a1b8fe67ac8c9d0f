/*
 * Shows a paged list of anime series channels for one fixed tag, loading the first page when the
 * view is created and more pages when the user pulls up to load more. The view model publishes
 * lists through mChannelList. The observer drops rows that are already ad placeholders, inserts
 * fresh placeholders at the configured interval and maps each showType to a row type. It then
 * replaces or appends the adapter data depending on isMore. The adapter's batch-change listener
 * fetches a replacement list on an IO coroutine and posts the result back to the main looper. Item
 * clicks store the tapped position in the view model, and the list scrolls back to that position
 * when it is rebuilt.
 */
package com.vallaria.freetubi.flimbox.modules.animes.series.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fastgo.sydialoglib.DialogUtil
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.bean.AdDataBean
import com.vallaria.freetubi.flimbox.bean.ChannelInfo
import com.vallaria.freetubi.flimbox.bean.NewsDetailBean
import com.vallaria.freetubi.flimbox.bean.NewsInfo
import com.vallaria.freetubi.flimbox.databinding.FragmentAnimeSeriesFeaturedBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.modules.animes.repo.AnimeRepo
import com.vallaria.freetubi.flimbox.modules.animes.series.viewmodel.AnimeSeriesFeaturedViewModel
import com.vallaria.freetubi.flimbox.modules.main.view.MainPageFragmentDirections
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FeaturedChannelAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.FilmListAdapter
import com.vallaria.freetubi.flimbox.modules.movie.adapter.MovieFeaturedChannelAdapter
import com.vallaria.freetubi.flimbox.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class AnimeSeriesFeaturedFragment : Fragment() {
  private var param1: String? = null
  private var param2: String? = null

  /**
   * Set in onCreateView and cleared in onDestroyView, so the binding never outlives the fragment's
   * view.
   */
  private var mDataBinding: FragmentAnimeSeriesFeaturedBinding? = null

  private val mViewModel: AnimeSeriesFeaturedViewModel by viewModels()

  private var mAdapter: MovieFeaturedChannelAdapter? = null

  /**
   * True while a load-more request is pending and false for the first load; the observer uses it
   * to choose between appending and replacing, and between finishLoadMore and finishRefresh.
   */
  private var isMore = false

  /**
   * The same tag is requested by both the first load and every load-more.
   */
  private val tagId = 10201

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (arguments != null) {
      param1 = requireArguments().getString("param1")
      param2 = requireArguments().getString("param2")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_anime_series_featured, container, false)
    mDataBinding?.lifecycleOwner = viewLifecycleOwner
    // initView must run first so the adapter and RecyclerView exist before the observer can
    // deliver data into them.
    initView()
    createObserver()
    initData()
    return mDataBinding?.root
  }

  private fun initView() {
    mAdapter = MovieFeaturedChannelAdapter("movie_native", mutableListOf())
    mDataBinding?.run {
      // Pull-to-refresh is off, so only the load-more gesture triggers further requests.
      swipeToLoadLayout.isEnableRefresh = false
      swipeToLoadLayout.setOnLoadMoreListener {
        isMore = true
        // Passes true here, while initData passes false for the first page.
        mViewModel.getFilmList(tagId, true)
      }

      mAdapter?.run {
        // The listener receives the clicked channel, a flag choosing between child channels and
        // entities, the row type to stamp on the results, and the adapter that should receive
        // them; the request asks for page 1 with 12 items and "more" set to "true".
        setChangeBatchListener { data, b, type, adData ->
          val colLoadData = HashMap<String, String>()
          colLoadData["more"] = "true"

          DialogUtil.createLoadingDialog(requireActivity())
          CoroutineScope(Dispatchers.IO).launch {
            val colData = AnimeRepo.getFilmList("ANIMESMOVIE", data.tagId, 12, 1, colLoadData);
            // Adapter updates must happen on the UI thread, so the result is posted to the main
            // looper rather than applied inside the IO coroutine.
            val mHandler = Handler(Looper.getMainLooper())
            mHandler.post {
              if (colData.model != null) {
                val channelList: NewsDetailBean = colData.model
                // When b is true, child channels go to a MovieFeaturedChannelAdapter or
                // FeaturedChannelAdapter; otherwise entities go to a FilmListAdapter, and any
                // other adapter type receives nothing.
                if (b) {
                  if (channelList?.channel != null && channelList.channel.children != null && channelList.channel.children.size > 0) {
                    val mData = channelList.channel.children
                    for (i in mData.indices) {
                      val temCh: ChannelInfo = mData[i]
                      temCh.itemType = type
                    }

                    if (adData is MovieFeaturedChannelAdapter) {
                      adData.addData(mData)
                    }
                    if (adData is FeaturedChannelAdapter) {
                      adData.addData(mData)
                    }
                  }
                } else {
                  if (channelList?.entities != null && channelList.entities.size > 0) {
                    for (j in channelList.entities!!.indices) {
                      val temCh: NewsInfo = channelList.entities!![j]
                      temCh.itemType = type
                    }
                    if (adData is FilmListAdapter) {
                      adData.addData(channelList.entities)
                    }
                  }
                }
              }
              // The loading dialog is closed even when the model is null; activity?.let skips this
              // if the fragment has already detached.
              activity?.let { DialogUtil.closeLoadingDialog(it) }
            }
          }
        }

        // For child channels, a non-empty model list opens the collections screen as ANIMESTV;
        // otherwise, non-empty children open the featured channel pager; if both are empty,
        // nothing happens.
        setOnOutItemClickListener { data, isChildChannel, pos ->
          if (isChildChannel) {
            if (data is ChannelInfo) {
              val dataList: ChannelInfo = data
              if (dataList.model != null && dataList.model.size > 0) {
                // The position is saved only when the adapter holds rows, so the clamped scroll in
                // the observer has a valid target.
                if (mAdapter?.data?.size!! > 0) {
                  mViewModel.pos = pos
                }
                NavHostFragment.findNavController(this@AnimeSeriesFeaturedFragment)
                  .navigate(R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result, Bundle().apply {
                    putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", dataList)
                    putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "ANIMESTV")
                  })
              } else if (dataList.children != null && dataList.children.size > 0) {
                if (mAdapter?.data?.size!! > 0) {
                  mViewModel.pos = pos
                }
                NavHostFragment.findNavController(this@AnimeSeriesFeaturedFragment)
                  .navigate(R.id.action_nav_music_center_to_nav_download_pager, Bundle().apply { putSerializable("PARAM_FEATURED_CHANNEL", dataList) })
              }
            }
          } else {
            if (data is NewsInfo) {
              if (mAdapter?.data?.size!! > 0) {
                mViewModel.pos = pos
              }
              val bean: NewsInfo = data
              // Banner ad rows are turned into an AdDataBean and handed to Utils.adJump instead of
              // opening the film detail screen.
              if (bean.newsType == "BANNERAD") {
                val adData = AdDataBean()
                adData.imgUrl = bean.thumbnailUrl
                adData.adType = bean.adType
                adData.appUrl = bean.appUrl
                Utils.adJump(requireContext(), adData)
              } else {
                nav().navigate(MainPageFragmentDirections.actionNavMainPageToNavFilmDetail(bean))
              }
            } else if (data is ChannelInfo) {
              if (mAdapter?.data?.size!! > 0) {
                mViewModel.pos = pos
              }

              NavHostFragment.findNavController(this@AnimeSeriesFeaturedFragment)
                .navigate(R.id.action_nav_music_audio_search_suggest_to_nav_music_audio_search_result, Bundle().apply {
                  putSerializable("PARAM_COLLECTIONS_MOVIE_CHANNEL", data)
                  putSerializable("PARAM_COLLECTIONS_MOVIE_TYPE", "ANIMESTV")
                })
            }
          }
        }
      }

      rvAnimeSeriesFeaturedChannel.layoutManager = LinearLayoutManager(requireContext())
      rvAnimeSeriesFeaturedChannel.itemAnimator = DefaultItemAnimator()
      rvAnimeSeriesFeaturedChannel.adapter = mAdapter
    }
  }

  private fun createObserver() {
    mViewModel.mChannelList.observe(viewLifecycleOwner) { data ->
      if (data != null && data.size > 0) {
        // Rows of type 888 are ad placeholders, so they are removed before new ones are inserted
        // and do not pile up.
        val adList = data.filter { it.itemType != 888 }
        val mList: MutableList<ChannelInfo> = mutableListOf()

        if (adList.isNotEmpty()) {
          // The loop runs to adList.size inclusive so that an ad can follow the last item: with 6
          // items and an interval of 3, an ad goes before item 3 and another after item 5, giving
          // 8 rows.
          for (i in 0..adList.size) {
            // insert an ad placeholder every showAdInterval items
            if (i > 0 && mViewModel.mChannelInfo.value?.showAdInterval!! > 0 && i % mViewModel.mChannelInfo.value?.showAdInterval!! == 0) {
              val adObj = ChannelInfo()
              adObj.itemType = 888
              mList.add(adObj)
            }
            if (i < adList.size) {
              val entities: ChannelInfo = adList[i]
              // Only showType 105, 113, 315, 101, 102 and 103 keep their own layout; every other
              // value falls back to row type 100.
              when (entities.showType) {
                105 -> entities.itemType = 105
                113 -> entities.itemType = 113
                315 -> entities.itemType = 315
                101 -> entities.itemType = 101
                102 -> entities.itemType = 102
                103 -> entities.itemType = 103
                else -> entities.itemType = 100
              }
              mList.add(entities)
            }
          }

          if (!isMore) {
            // A first load replaces the list and then scrolls to the saved position, clamped to
            // the last index; for example, pos 20 with 15 rows scrolls to row 14.
            mAdapter?.data?.clear()
            mAdapter?.addData(mList)

            val page = mViewModel.pos
            if (mDataBinding?.rvAnimeSeriesFeaturedChannel != null) {
              mDataBinding?.rvAnimeSeriesFeaturedChannel?.scrollToPosition(page.coerceAtMost(mAdapter?.data?.size!! - 1))
            }
          } else {
            // On load-more the new page is appended, and the ad interval count restarts at zero
            // for each page.
            mAdapter?.addData(mList)
            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
          }
        } else {
          // When no rows remain after filtering, only the matching loading indicator is stopped.
          if (!isMore) {
            mDataBinding?.swipeToLoadLayout?.finishRefresh()
          } else {
            mDataBinding?.swipeToLoadLayout?.finishLoadMore()
          }
        }
      } else {
        if (!isMore) {
          mDataBinding?.swipeToLoadLayout?.finishRefresh()
        } else {
          mDataBinding?.swipeToLoadLayout?.finishLoadMore()
        }
      }
      // Closes the loading dialog after every emission, whatever branch was taken above.
      DialogUtil.closeLoadingDialog(requireActivity())
    }
  }

  private fun initData() {
    DialogUtil.createLoadingDialog(requireActivity())
    // Resetting isMore makes the first result replace the adapter contents instead of appending to
    // them.
    isMore = false
    mViewModel.getFilmList(tagId, false)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The adapter is destroyed and dropped here because the fragment instance can live on after
    // its view is gone.
    mAdapter?.destroy()
    mAdapter = null
    mDataBinding?.unbind()
    mDataBinding = null
  }

  companion object {
    @JvmStatic
    fun newInstance(param1: String, param2: String) =
      AnimeSeriesFeaturedFragment().apply {
        arguments = Bundle().apply {
          putString("param1", param1)
          putString("param2", param2)
        }
      }
  }
}
