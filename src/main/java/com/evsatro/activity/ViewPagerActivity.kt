/*
 * Runs the first-run guide. A ViewPager shows one colored text page for each entry in pages, and a
 * single button steps through them. The page listener relabels the button on the last page, where
 * a press opens LoginActivity and finishes the guide.
 */
package com.evsatro.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.runfastpeisong.R

/** The guide of the first run: a few pages, then the sign-in. */
class ViewPagerActivity : AppCompatActivity() {
    /**
     * Each string resource here becomes one page; the page count and the last-page checks both
     * follow the length of this array.
     */
    private val pages = intArrayOf(R.string.guide_page_1, R.string.guide_page_2, R.string.guide_page_3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_pager)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        val btnNext = findViewById<Button>(R.id.btn_next)
        viewPager.adapter = object : PagerAdapter() {
            override fun getCount() = pages.size

            // The pages are the views themselves, so instantiateItem returns the same view it
            // added.
            override fun isViewFromObject(view: View, `object`: Any) = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = TextView(container.context).apply {
                    setText(pages[position])
                    gravity = Gravity.CENTER
                    textSize = 24f
                    setTextColor(ContextCompat.getColor(context, R.color.white))
                    setBackgroundColor(ContextCompat.getColor(context, R.color.main))
                }
                container.addView(page)
                return page
            }

            // Removing the view undoes the addView in instantiateItem when the pager drops a page.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // With three pages, position 2 shows the start label and positions 0 and 1 show
                // the next label.
                btnNext.setText(if (position == pages.size - 1) R.string.guide_start else R.string.guide_next)
            }
        })
        btnNext.setOnClickListener {
            // On pages 0 and 1 of three, a press moves forward one page; on page 2 it leaves the
            // guide.
            if (viewPager.currentItem < pages.size - 1) {
                viewPager.currentItem = viewPager.currentItem + 1
            } else {
                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
        }
    }
}
