/*
 * Data binding adapters that map layout attributes onto views. Booleans and account type codes
 * become visibility, numbers become text or widths, and subscription period codes become card
 * backgrounds. Each runs whenever its bound expression changes, and some leave the view untouched
 * for values they skip.
 */
package com.evnovex.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter
import com.blankj.utilcode.util.ScreenUtils
import com.evnovex.billing.R

/**
 * True makes the view VISIBLE; false makes it GONE, so it takes no layout space.
 */
@BindingAdapter("isSubscribe")
fun isSubscribe(view: View, subscribe: Boolean) {
    if(subscribe){
        view.visibility = View.VISIBLE
    }else{
        view.visibility = View.GONE
    }
}
/**
 * Replaces every paint flag with the given value rather than adding to them, and views that are
 * not TextViews are left unchanged.
 */
@BindingAdapter("paintFlags")
fun paintFlags(view: View, flags: Int) {
    if(view is TextView){
        view.paint.flags = flags
    }
}
@BindingAdapter("isVisibility")
fun isVisibility(view: View, visibility: Boolean) {
    if(visibility){
        view.visibility = View.VISIBLE
    }else{
        view.visibility = View.GONE
    }
}
/**
 * The view must sit in a LinearLayout for the cast to succeed; with a 1080-pixel screen and 0.5,
 * the width becomes 540 pixels.
 */
@BindingAdapter("linearLayoutPercentWidth")
fun linearLayoutPercentWidth(view: View, percent: Float) {
    val layoutParams = view.layoutParams as LinearLayout.LayoutParams
    layoutParams.width = (ScreenUtils.getScreenWidth() * percent).toInt()
    view.layoutParams = layoutParams
}
/**
 * An empty id keeps the previous text; otherwise the localized title is put in front of the id.
 */
@BindingAdapter("familyAccountId")
fun familyAccountId(view: TextView, accountId: String) {
    if(TextUtils.isEmpty(accountId)){
        return
    }else{
        view.text = view.context.getString(R.string.account_title)+accountId
    }
}
/**
 * Type 1 marks an organizer, and every other value, including 0, shows the member label.
 */
@BindingAdapter("familyAccountType")
fun familyAccountType(view: TextView, type: Int) {
    if(type == 1){
        view.setText(R.string.organizer_text)
    }else{
        view.setText(R.string.member_text)
    }
}

/**
 * Shown only for type 1, which matches the organizer label above.
 */
@BindingAdapter("isOrganizerAccount")
fun isOrganizerAccount(view: View, type: Int) {
    if(type == 1){
        view.visibility = View.VISIBLE
    }else{
        view.visibility = View.GONE
    }
}
/**
 * Zero or less hides the parent layout, not just the text; a later positive value such as 20 sets
 * "20%" but does not show the parent again.
 */
@BindingAdapter("subPriceOff")
fun subPriceOff(view: TextView, off: Long) {
    if(off <= 0){
        if(view.parent is ViewGroup)
            (view.parent as ViewGroup).visibility = View.GONE
    }else{
        view.text = "$off%"
    }
}
/**
 * Null or empty trial text falls back to the default premium label.
 */
@BindingAdapter("getPremiumText")
fun getPremiumText(view: TextView, trialStr: String?) {
    if(TextUtils.isEmpty(trialStr)){
        view.setText(R.string.get_premium)
    }else{
        view.text = trialStr
    }
}
/**
 * Period codes are ISO 8601 durations. Year, three-month and four-week codes use the year
 * background, and one-month codes use the month one. Week, six-month, null and any other code get
 * the week background.
 */
@BindingAdapter("subBackground")
fun subBackground(view: CardView, period: String?) {
    when(period){
        "P1Y"->view.setBackgroundResource(R.drawable.shape_sub_year_bg)
        "P1M"->view.setBackgroundResource(R.drawable.shape_sub_month_bg)
        "P1W"->view.setBackgroundResource(R.drawable.shape_sub_week_bg)
        "P6M"->view.setBackgroundResource(R.drawable.shape_sub_week_bg)
        "P3M"->view.setBackgroundResource(R.drawable.shape_sub_year_bg)
        "P4W"->view.setBackgroundResource(R.drawable.shape_sub_year_bg)
        else ->view.setBackgroundResource(R.drawable.shape_sub_week_bg)
    }
}
