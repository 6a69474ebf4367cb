/*
 * Builds a compound widget from a layout chosen by the subclass, which holds a Lottie animation
 * view, a text view and a ConstraintLayout container. The constructors inflate that layout, then
 * read styled attributes into fields. onFinishInflate applies those fields: it sizes the animation
 * and the text, lets the subclass position the text through positionText, and centers the
 * container. The text color and the animation file can come from theme attributes, so setTheme
 * resolves both again and keeps the animation at the frame it showed before.
 */
package com.wellatro.customwidgets.imagetextview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.wellatro.customwidgets.R;
import com.wellatro.nightmode.widget.YdFrameLayout;

import unnamed.AttributeUtil;


public abstract class TextWithLottieBaseImageView extends YdFrameLayout {

    private ConstraintLayout widgetContainer;

    private LottieAnimationView lottieAnimationView;
    private String lottieImageFolder;
    private String animationFile;
    /**
     * Theme attribute id of the animation file attribute; -1 makes applyAnimation load the literal
     * animationFile instead of reading the theme.
     */
    private int animationFileAttr;
    private boolean hasAnimationFile;


    private int imageWidth;
    private int imageHeight;
    private int lottieWidth;
    private int lottieHeight;
    /**
     * Both ratios divide the image size to get the animation view size in readAttributes.
     */
    private float imageAndLottieHeightRatio;
    private float lottieHeightRatio;
    private int imagePadding;

    private TextView textView;
    private String mainText;
    private int mainTextWidth;
    private int mainTextHeight;
    private int mainTextSize;
    private ColorStateList mainTextColor;
    /**
     * Theme attribute id for the text color; -1 makes applyTextColor use mainTextColor instead.
     */
    private int mainTextColorAttr;
    private boolean showMainText;

    /**
     * Theme used to resolve the theme attribute ids; it starts as the context theme and is
     * replaced by setTheme.
     */
    private Resources.Theme theme;

    /**
     * Without attributes, the size, text and ratio fields keep their Java defaults until setters
     * are called.
     */
    public TextWithLottieBaseImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TextWithLottieBaseImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The views must exist before readAttributes runs, because it reads getContext() and the
        // later onFinishInflate uses the found views.
        initViews();
        readAttributes(context, attrs, 0);
    }

    public TextWithLottieBaseImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        readAttributes(context, attrs, defStyleAttr);
    }

    private void initViews() {
        // getLayoutId is called from the superclass constructor, so a subclass must return a
        // constant that does not depend on its own fields, which are still unset here.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        lottieAnimationView = findViewById(R.id.animation_view);
        textView = findViewById(R.id.main_text);
        widgetContainer = findViewById(R.id.widget_container);
        theme = getContext().getTheme();
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextWithLottieBaseImageView, defStyleAttr, 0);
        // The default is WRAP_CONTENT (-2), so an unset size later becomes a wrap_content layout
        // param.
        imageWidth = typedArray.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetImageWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageHeight = typedArray.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetImageHeight, ViewGroup.LayoutParams.WRAP_CONTENT);

        imageAndLottieHeightRatio = typedArray.getFloat(R.styleable.TextWithLottieBaseImageView_widgetImageAndLottieViewHeightRatio, 1f);
        lottieHeightRatio = typedArray.getFloat(R.styleable.TextWithLottieBaseImageView_widgetImageAndLottieViewHeightRatio, 1f);

        // For example, a 120 px image with ratio 0.8 gives a 150 px animation view; an unset size
        // of -2 with ratio 1 stays -2, meaning wrap_content.
        lottieWidth = (int) (imageWidth / imageAndLottieHeightRatio);
        lottieHeight = (int) (imageHeight / lottieHeightRatio);

        lottieImageFolder = typedArray.getString(R.styleable.TextWithLottieBaseImageView_widgetLottieImageFolder);

        // hasValue separates an absent attribute from a set one, and only a set one makes
        // onFinishInflate load an animation.
        hasAnimationFile = typedArray.hasValue(R.styleable.TextWithLottieBaseImageView_widgetLottieAnimationFile);
        animationFile = typedArray.getString(R.styleable.TextWithLottieBaseImageView_widgetLottieAnimationFile);
        animationFileAttr = AttributeUtil.getThemeAttrId(getContext(), attrs, R.styleable.TextWithLottieBaseImageView[R.styleable.TextWithLottieBaseImageView_widgetLottieAnimationFile]);


        imagePadding = typedArray.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetImageTextPadding, 0);

        mainText = typedArray.getString(R.styleable.TextWithLottieBaseImageView_widgetMainText);
        mainTextWidth = typedArray.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetMainTextWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainTextHeight = typedArray.getDimensionPixelOffset(R.styleable.TextWithLottieBaseImageView_widgetMainTextHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The default is 48, applied later in raw pixels through COMPLEX_UNIT_PX.
        mainTextSize = typedArray.getDimensionPixelSize(R.styleable.TextWithLottieBaseImageView_widgetMainTextSize, 48);
        mainTextColor = typedArray.getColorStateList(R.styleable.TextWithLottieBaseImageView_widgetMainTextColor);
        mainTextColorAttr = AttributeUtil.getThemeAttrId(getContext(), attrs, R.styleable.TextWithLottieBaseImageView[R.styleable.TextWithLottieBaseImageView_widgetMainTextColor]);
        showMainText = typedArray.getBoolean(R.styleable.TextWithLottieBaseImageView_showMainText, true);

        // TypedArray is a shared resource and must be recycled once all values are read.
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cast requires the animation view's parent in the inflated layout to be a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams lottieLayoutParams = (ConstraintLayout.LayoutParams) lottieAnimationView.getLayoutParams();
        lottieLayoutParams.width = lottieWidth;
        lottieLayoutParams.height = lottieHeight;
        lottieAnimationView.setLayoutParams(lottieLayoutParams);
        lottieAnimationView.setImageAssetsFolder(lottieImageFolder);
        if (hasAnimationFile) {
            applyAnimation();
        }

        ConstraintLayout.LayoutParams textLayoutParams = (ConstraintLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.width = mainTextWidth;
        textLayoutParams.height = mainTextHeight;
        // The subclass sets text margins from the animation size, the image size and the padding;
        // the width and height are set first so they are already on the params it receives.
        positionText(textLayoutParams, lottieWidth, lottieHeight, imageWidth, imageHeight, imagePadding);
        textView.setLayoutParams(textLayoutParams);
        textView.setText(mainText);
        applyTextColor();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);

        if (!showMainText){
            textView.setVisibility(GONE);
        }

        // The container is a direct child of this FrameLayout, which is why its params can be cast
        // to FrameLayout.LayoutParams.
        FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        containerLayoutParams.gravity = Gravity.CENTER;
        widgetContainer.setLayoutParams(containerLayoutParams);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        this.theme = theme;
        applyTextColor();
        // The progress is saved first because loading a new animation resets it.
        float progress = lottieAnimationView.getProgress();
        applyAnimation();
        // Playing and then cancelling, followed by setProgress, leaves the newly loaded animation
        // stopped at the saved frame.
        lottieAnimationView.playAnimation();
        lottieAnimationView.cancelAnimation();
        lottieAnimationView.setProgress(progress);
    }

    public void setText(String text) {
        mainText = text;
        textView.setText(text);
    }

    /**
     * The resolved string is stored in mainText so that the field matches what is shown.
     */
    public void setText(@StringRes int resourceId) {
        mainText = getContext().getResources().getString(resourceId);
        textView.setText(mainText);
    }

    public void setTextWidth(int width) {
        mainTextWidth = width;
        updateTextLayout();
    }

    public void setTextHeight(int height) {
        mainTextHeight = height;
        updateTextLayout();
    }

    public void setAnimationFile(String animationFile) {
        this.animationFile = animationFile;
        // Clearing the attribute id makes this file win over the theme, including on later
        // setTheme calls.
        animationFileAttr = -1;
        applyAnimation();
    }

    /**
     * The existing params object is reused, so the margins set by positionText stay in place.
     */
    private void updateTextLayout() {
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        layoutParams.width = mainTextWidth;
        layoutParams.height = mainTextHeight;
        textView.setLayoutParams(layoutParams);
    }

    void setTextSize(int textSize) {
        mainTextSize = textSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mainTextSize);
    }

    /**
     * A later applyTextColor, for example from setTheme, replaces this color whenever
     * mainTextColorAttr is not -1.
     */
    void setTextColor(@ColorInt int textColor) {
        mainTextColor = ColorStateList.valueOf(textColor);
        textView.setTextColor(mainTextColor);
    }

    private void applyTextColor() {
        // When a theme attribute is set but no theme is available, the color is left unchanged; a
        // missing color falls back to black.
        if (mainTextColorAttr != -1) {
            if (theme != null) {
                TypedArray typedArray = theme.obtainStyledAttributes(new int[]{mainTextColorAttr});
                ColorStateList textColor = typedArray.getColorStateList(0);
                textView.setTextColor(textColor != null ? textColor : ColorStateList.valueOf(Color.BLACK));
                typedArray.recycle();
            }
        } else {
            textView.setTextColor(mainTextColor != null ? mainTextColor : ColorStateList.valueOf(Color.BLACK));
        }
    }

    private void applyAnimation() {
        if (animationFileAttr != -1) {
            if (theme != null) {
                TypedArray typedArray = theme.obtainStyledAttributes(new int[]{animationFileAttr});
                String animation = typedArray.getString(0);
                // An empty or missing themed value keeps the current animation instead of loading
                // nothing.
                if (!TextUtils.isEmpty(animation)) {
                    lottieAnimationView.setAnimation(animation);
                }
            }
        } else {
            lottieAnimationView.setAnimation(animationFile);
        }
    }


    /**
     * The layout must contain the views animation_view, main_text and widget_container, because
     * initViews looks them up by those ids.
     */
    protected abstract int getLayoutId();

    protected abstract void positionText(ConstraintLayout.LayoutParams textLayoutParams, int animWidth, int animHeight, int imageWidth, int imageHeight, int imagePadding);

    public LottieAnimationView getLottieAnimationView() {
        return lottieAnimationView;
    }

    public TextView getTextView() {
        return textView;
    }

}
