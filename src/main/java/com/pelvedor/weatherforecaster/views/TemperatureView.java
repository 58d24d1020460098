/*
 * A compound view that inflates temp_layout into itself and sizes its temperature text and
 * degree-sign text together. The three constructors chain down to the last one, which inflates the
 * layout and looks up both text views. This ensures tempText and degreeText are set before
 * setTextSize can be called. setTextSize scales the degree sign to a third of the main size and
 * raises the temperature by that height.
 */
package com.pelvedor.weatherforecaster.views;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvedor.weatherforecaster.R;

public final class TemperatureView extends LinearLayout {

    private View rootView;
    private TextView tempText;
    private TextView degreeText;

    public TemperatureView(Context context) {
        this(context, null);
        // This check runs only after the chained constructors have finished.
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public TemperatureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // initViews must run after super so that getContext and findViewById work on this view.
        initViews();
    }

    private final void initViews() {
        // With this view as the root, the inflated children attach to it and the call returns this
        // view itself, so rootView refers to the TemperatureView.
        View view = inflate(this.getContext(), R.layout.temp_layout, this);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflate(context, R.layout.temp_layout, this)");
        rootView = view;
        view = findViewById(R.id.temp_text);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.temp_text)");
        // The cast requires temp_text and degree_text to be TextViews in temp_layout; any other
        // type throws ClassCastException.
        tempText = (TextView)view;
        view = findViewById(R.id.degree_text);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.degree_text)");
        degreeText = (TextView)view;
    }

    /**
     * our function to programmatically change the textSize~
     * the degree sign gets a third of the size and the temperature is shifted up by it
     */
    public final void setTextSize(float sizeInSp) {
        Resources r = this.getResources();
        // Both sizes are converted from sp to pixels here and set as pixels. For example, sizeInSp
        // 30 gives the degree text a base of 10 sp.
        float LargerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeInSp, r.getDisplayMetrics());
        // With sizeInSp 30 and a scaled density of 2.0, LargerTextSize is 60 px and
        // SmallerTextSize is 20 px.
        float SmallerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizeInSp / 3, r.getDisplayMetrics());
        TextView textView = this.tempText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tempText");
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, LargerTextSize);
        textView = this.degreeText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("degreeText");
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SmallerTextSize);
        // These new params replace tempText's XML layout params entirely, so only wrap_content
        // width and height and the top margin set below remain.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The top margin is minus the rounded degree size in pixels; 20 px gives -20, which pulls
        // the temperature up by the height of the degree sign.
        layoutParams.setMargins(0, -MathKt.roundToInt(SmallerTextSize), 0, 0);
        textView = this.tempText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tempText");
        }

        textView.setLayoutParams(layoutParams);
    }


}
