/*
 * Abstract binding for R.layout.item_suggestion_words that keeps no view fields, only the bindable
 * suggestWords string. Its static inflate and bind factories go through ViewDataBinding, which
 * yields the subclass generated for this layout.
 */
package com.vallaria.freetubi.flimbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallaria.freetubi.flimbox.R;

/**
 * Binding for item_suggestion_words: a single text view showing the bindable suggestWords.
 */
public abstract class ItemSuggestionWordsBinding extends ViewDataBinding {
  @Bindable
  protected String mSuggestWords;

  /**
   * There are no view fields, so only the component, the root and the local field count reach the
   * base class.
   */
  protected ItemSuggestionWordsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSuggestWords(@Nullable String suggestWords);

  @Nullable
  public String getSuggestWords() {
    // Returns null until setSuggestWords runs.
    return mSuggestWords;
  }

  /**
   * Uses the default component. root supplies layout params and is attached to only when
   * attachToRoot is true.
   */
  @NonNull
  public static ItemSuggestionWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuggestionWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The deprecated overloads take an explicit DataBindingComponent instead of the default one.
    return ViewDataBinding.<ItemSuggestionWordsBinding>inflateInternal(inflater, R.layout.item_suggestion_words, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSuggestionWordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuggestionWordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no layout params from any
    // container.
    return ViewDataBinding.<ItemSuggestionWordsBinding>inflateInternal(inflater, R.layout.item_suggestion_words, null, false, component);
  }

  /**
   * view is expected to be the root of an item_suggestion_words layout.
   */
  public static ItemSuggestionWordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSuggestionWordsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view's binding belongs to item_suggestion_words.
    return (ItemSuggestionWordsBinding)bind(component, view, R.layout.item_suggestion_words);
  }
}
