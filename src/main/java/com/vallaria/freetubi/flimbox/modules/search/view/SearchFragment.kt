/*
 * Sets up the search page's lists and fills them from SearchViewModel and the cached history. The
 * hot-word, history and ranking adapters and the search bar get this fragment as their listener,
 * and onUpdateKey records a word before navigating. The companion's saveHistory and
 * bindSearchField are also called by SearchMiddleFragment, so both pages share the history rules
 * and the search-bar behaviour. bindSearchField observes through viewLifecycleOwner, so it must
 * run from onCreateView or later.
 */
package com.vallaria.freetubi.flimbox.modules.search.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.vallaria.freetubi.flimbox.R
import com.vallaria.freetubi.flimbox.databinding.FragmentSearchBinding
import com.vallaria.freetubi.flimbox.ext.nav
import com.vallaria.freetubi.flimbox.fragment.BaseFragment
import com.vallaria.freetubi.flimbox.modules.movie.viewmodel.MovieSearchResultViewModel
import com.vallaria.freetubi.flimbox.modules.search.adapter.SearchChannelListAdapter
import com.vallaria.freetubi.flimbox.modules.search.adapter.SearchHotAdapter
import com.vallaria.freetubi.flimbox.modules.search.adapter.SuggestionsAdapter
import com.vallaria.freetubi.flimbox.modules.search.viewmodel.SearchViewModel
import com.vallaria.freetubi.flimbox.utils.CacheUtil
import com.vallaria.freetubi.flimbox.utils.DbUtils
import com.vallaria.freetubi.flimbox.utils.ToastUtils

/**
 * The search page (nav_search, arguments type and searchKey): hot words, the search history of the
 * type, the rankings, and the search field whose typing brings suggestions. A search opens the
 * search middle page with the word and the type.
 */
class SearchFragment : BaseFragment(), OnUpdateKeyListener {
    private val viewModel: SearchViewModel by viewModels()
    private lateinit var type: String
    private var binding: FragmentSearchBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // An absent or empty type argument becomes FILM, the same default that ranking items use.
        type = arguments?.getString("type").takeUnless { it.isNullOrEmpty() } ?: "FILM"
        val binding = FragmentSearchBinding.inflate(inflater, container, false)
        this.binding = binding
        val root = binding.root
        val field = root.findViewById<EditText>(R.id.et_search_word)!!
        // searchKey only sets the hint; with an empty field, submitting searches the hint text.
        arguments?.getString("searchKey")?.takeIf { it.isNotEmpty() }?.let { field.hint = it }
        bindSearchField(this, root, type) { onUpdateKey(it, type) }

        val hotWords = SearchHotAdapter(this, type)
        root.findViewById<RecyclerView>(R.id.rv_hot_word)!!.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = hotWords
        }
        val history = SearchHotAdapter(this, type)
        root.findViewById<RecyclerView>(R.id.rv_search_history)!!.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = history
        }
        // History is read whenever the view is created, so coming back to this page shows words
        // saved by later searches.
        history.submitList(CacheUtil.getSearchHistoryData(type))
        root.findViewById<View>(R.id.tv_search_history_clear)!!.setOnClickListener {
            // Clearing stores an empty JSON array, the same form saveHistory writes through
            // GsonUtils.
            CacheUtil.setSearchHistoryData(type, "[]")
            history.submitList(emptyList())
        }
        val rankings = SearchChannelListAdapter(this)
        root.findViewById<RecyclerView>(R.id.rv_search_rank)!!.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = rankings
        }
        viewModel.hotWords.observe(viewLifecycleOwner) { hotWords.submitList(it) }
        viewModel.rankings.observe(viewLifecycleOwner) { rankings.submitList(it) }
        // Runs on every view creation, so hot words and rankings are fetched again even when the
        // ViewModel already holds them.
        viewModel.loadSearchPage(type)
        // the suggestion source is a user setting: fetch the user's settings once if never stored
        if (DbUtils.getUserInfo4Db().searchApi == 0) DbUtils.getUserInfo()
        return root
    }

    /** Keeps the word first in the type's history (10 at most) and opens the results for it. */
    override fun onUpdateKey(key: String, type: String) {
        // The word is saved before navigating, so it is already in the history when this page is
        // shown again.
        saveHistory(type, key)
        nav().navigate(R.id.action_nav_search_to_nav_search_middle, bundleOf("keyWords" to key, "type" to type))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view be collected while the fragment stays on the back
        // stack.
        binding = null
    }

    companion object {
        fun saveHistory(type: String, word: String) {
            val data = CacheUtil.getSearchHistoryData(type)
            // A word already present is removed and re-added at the front, so the size stays the
            // same. Otherwise, at 10 words, the last one is dropped before the insert. For
            // example, ten words a to j plus k gives k, a to i; and a, b, c plus b gives b, a, c.
            if (!data.remove(word) && data.size >= 10) data.removeAt(data.size - 1)
            data.add(0, word)
            CacheUtil.setSearchHistoryData(type, GsonUtils.toJson(data))
        }

        /**
         * Wires a search bar (layout_search_bar) and its suggestion list: typing asks for
         * suggestions, a picked suggestion, the search action or the search key hands the word (or
         * the hint when the field is empty) to search.
         */
        fun bindSearchField(fragment: BaseFragment, root: View, type: String, search: (String) -> Unit) {
            val field = root.findViewById<EditText>(R.id.et_search_word)!!
            val clean = root.findViewById<View>(R.id.iv_search_clean)!!
            val list = root.findViewById<RecyclerView>(R.id.rv_suggest_list)!!
            // The suggestion ViewModel is scoped to the fragment passed in, so each page keeps its
            // own suggestion list.
            val suggestViewModel = androidx.lifecycle.ViewModelProvider(fragment).get(MovieSearchResultViewModel::class.java)
            // An empty field falls back to the trimmed hint. If the result is empty or equals the
            // R.string.search text, a toast is shown instead of a search.
            val submit = {
                val word = field.text.toString().trim().ifEmpty { field.hint?.toString()?.trim() ?: "" }
                if (word.isEmpty() || word == fragment.getString(R.string.search)) {
                    ToastUtils.showToastCustom(fragment.requireContext(), fragment.getString(R.string.search_content_cannot_empty))
                } else {
                    list.visibility = View.GONE
                    search(word)
                }
            }
            list.layoutManager = LinearLayoutManager(root.context)
            list.adapter = SuggestionsAdapter { word ->
                list.visibility = View.GONE
                search(word)
            }
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString()?.trim() ?: ""
                    clean.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                    // Clearing the field hides the suggestions at once; any other text requests
                    // suggestions for the trimmed text.
                    if (text.isEmpty()) list.visibility = View.GONE else suggestViewModel.getSuggestWordList(text)
                }
            })
            suggestViewModel.mSuggestWordList.observe(fragment.viewLifecycleOwner) {
                (list.adapter as SuggestionsAdapter).submitList(it)
                // A reply that arrives after the field was cleared stays hidden, so late
                // suggestions do not appear over an empty field.
                list.visibility = if (it.isNullOrEmpty() || field.text.isNullOrBlank()) View.GONE else View.VISIBLE
            }
            clean.setOnClickListener { field.setText("") }
            field.setOnEditorActionListener { _: TextView, actionId: Int, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) submit()
                // Returning true only for the search action consumes that action; other actions
                // keep their default handling.
                actionId == EditorInfo.IME_ACTION_SEARCH
            }
            root.findViewById<View>(R.id.tv_search)!!.setOnClickListener { submit() }
            // Back pops the navigation stack of the fragment passed in.
            root.findViewById<View>(R.id.btn_back)!!.setOnClickListener { fragment.nav().navigateUp() }
        }
    }
}
