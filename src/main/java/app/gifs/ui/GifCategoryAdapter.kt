package app.gifs.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import com.ixlefen.keyboard.cuteemojikeyboard.R
import com.ixlefen.keyboard.cuteemojikeyboard.main.gifsapp.EAppGifsActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Adapter used by the magic indicator to render each category title.
 * Clicking a title switches both the active tab row and the viewpager position.
 */
open class GifCategoryAdapter
/**
 * Store the parent activity reference so click handlers can navigate tabs.
 */
(
    /**
     * Parent activity hosting the viewpager, indicator, and layouts.
     */
    @JvmField val activity: EAppGifsActivity,
    /**
     * List of tab titles.
     */
    @JvmField val items: ArrayList<String?>?)
    : CommonNavigatorAdapter() {
    
    /**
     * Tell the navigator how many titles exist for the horizontal tab strip.
     */
    @Override
    override fun getCount(): Int {
        // A null list counts as zero titles rather than failing.
        return items?.size ?: 0
    }
    
    /**
     * Render a simple line indicator that slides with the selected tab.
     */
    @Override
    override fun getIndicator(context: Context): IPagerIndicator {
        val indicator = LinePagerIndicator(context).apply { 
            mode = 2
            lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 20.0).toFloat()
            roundRadius = UIUtil.dip2px(context, 1.0).toFloat()
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(2.0f)
            setColors(context.getResources().getColor(R.color.green_alter))
        }
        return indicator
    }
    
    /**
     * Build one clickable title view for the category strip.
     */
    @Override
    override fun getTitleView(context: Context, position: Int): IPagerTitleView {
        val titleContainerView = CommonPagerTitleView(context)
        // With no parent, the root layout params of the item layout are not applied; the container
        // sets the size and spacing.
        val itemView = LayoutInflater.from(context).inflate(R.layout.category_list_item, null)
        itemView.findViewById<TextView>(R.id.title).apply { 
            text = items!![position]
        }
        titleContainerView.setContentView(itemView)
        // Padding is added only on the sides, giving 5dp of horizontal gap per title and none
        // vertically.
        val horizontalPadding = UIUtil.dip2px(context, 5.0)
        titleContainerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
        titleContainerView.setOnClickListener(object : View.OnClickListener {
            @Override
            override fun onClick(v: View) {
                // The title at this position must exist; items is dereferenced with !! and indexed
                // directly.
                activity.setupTab(items!![position], position)
                activity.tabPager.currentItem =
    position
                activity.tabIndicator.onPageSelected(position)
                // Position 0 shows the trending layout. Every other tab shows the category layout,
                // so exactly one of the two is visible after a click.
                if (position == 0) {
                    activity.categoryLayout.visibility = View.GONE
                    activity.trendingLayout.visibility = View.VISIBLE
                }else {
                    activity.categoryLayout.visibility = View.VISIBLE
                    activity.trendingLayout.visibility = View.GONE
                }
            }
        })
        return titleContainerView
    }
}
