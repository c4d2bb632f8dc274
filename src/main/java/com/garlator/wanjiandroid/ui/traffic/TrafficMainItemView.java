/*
 * Dashboard row with a fixed title and a changeable value. The title is read from a custom XML
 * attribute in the constructor and applied once the child views are bound. setValue updates the
 * value text.
 */
package com.garlator.wanjiandroid.ui.traffic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlator.wanjiandroid.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.vw_traffic_main_item)
public class TrafficMainItemView extends LinearLayout {

    @ViewById(R.id.titleText)
    TextView titleText;

    @ViewById
    TextView valueText;

    private String title;

    private Context context;

    public TrafficMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // The title comes from the TrafficMainItemView styleable's title attribute. It is
        // kept until the child views exist, and the array is recycled right after reading.
        TypedArray array = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.TrafficMainItemView, 0, 0);
        // Each use of this view in XML needs the title attribute. Its text is kept as a String
        // until bindTitle applies it.
        this.title= array.getText(R.styleable.TrafficMainItemView_title).toString();
        array.recycle();
    }

    @AfterViews
    final void bindTitle(){
        titleText.setText(title);
    }

    /**
     * Works only after the views are bound, since valueText is assigned at that point.
     */
    public final void setValue(String value){
        valueText.setText(value);
    }

}
