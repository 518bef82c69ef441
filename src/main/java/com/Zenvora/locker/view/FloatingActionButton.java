/*
 * Builds a round button whose whole look is a layered background drawable made from XML
 * attributes. readAttributes loads the colors, size style, icon, label and shadow flag, then
 * derives the inner, shadow and total sizes before buildBackground stacks four layers: a
 * size-specific base, a state list of colored circles, a faint stroke ring and the icon. The sizes
 * must be set before buildBackground runs, because every inset reads them. onMeasure pins the view
 * to a totalSize square, and setVisibility passes visibility on to the label view kept in a tag.
 */
package com.Zenvora.locker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beldezo.yoo.R;

public class FloatingActionButton extends ImageButton {
  private int totalSize;
  private float shadowRadius;
  private float shadowOffset;
  private float innerSize;
  private Drawable iconDrawable;
  private int style;
  boolean shadowEnabled;
  String label;
  int disabledColor;
  int pressedColor;
  int normalColor;
  private int iconResId;

  public FloatingActionButton(Context context) {
    this(context, null);
  }

  public FloatingActionButton(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public FloatingActionButton(Context context,
      AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    readAttributes(context, attrs);
  }

  /**
   * Makes one state's circle: an opaque oval with a shadow ring above it at layer 1. That ring is
   * inset by half the stroke width so the stroke stays inside the oval, for example stroke 3 gives
   * inset (int)1.5 = 1. The color's own alpha is handed to AlphaLayerDrawable only when it is
   * below 255 and shadows are on. Otherwise the circle is drawn fully opaque.
   */
  private Drawable createCircleDrawable(int color, float strokeWidth) {
    int alpha = Color.alpha(color);
    int opaque = opaqueColor(color);
    ShapeDrawable circle = new ShapeDrawable(new OvalShape());
    Paint paint = circle.getPaint();
    paint.setAntiAlias(true);
    paint.setColor(opaque);
    LayerDrawable layerDrawable;
    Drawable[] layers = {
        circle, createShadowDrawable(opaque, strokeWidth) };
    if ((alpha == 255) || (!this.shadowEnabled))
      layerDrawable = new LayerDrawable(layers);
    else
      layerDrawable = new AlphaLayerDrawable(alpha, layers);
    int inset = (int) (strokeWidth / 2.0F);
    layerDrawable.setLayerInset(1, inset, inset, inset, inset);
    return layerDrawable;
  }

  /**
   * StateListDrawable picks the first entry that matches, so disabled is tested before pressed,
   * and the empty state set, which matches anything, must come last.
   */
  private StateListDrawable createStateDrawable(float strokeWidth) {
    StateListDrawable stateDrawable = new StateListDrawable();
    stateDrawable.addState(new int[] { -android.R.attr.state_enabled },
        createCircleDrawable(this.disabledColor, strokeWidth));
    stateDrawable.addState(new int[] { android.R.attr.state_pressed },
        createCircleDrawable(this.pressedColor, strokeWidth));
    stateDrawable.addState(new int[0],
        createCircleDrawable(this.normalColor, strokeWidth));
    return stateDrawable;
  }

  /**
   * setBackground exists only from API 16, so older releases fall back to setBackgroundDrawable.
   */
  private void applyBackground(Drawable drawable) {
    if (Build.VERSION.SDK_INT >= 16)
      setBackground(drawable);
    else
      setBackgroundDrawable(drawable);
  }

  /**
   * Scales only the HSV value and keeps hue, saturation and alpha; the value is capped at 1, so
   * 0.95 times 1.1 gives 1.0, not 1.045.
   */
  private int adjustBrightness(int color, float factor) {
    float[] hsv = new float[3];
    Color.colorToHSV(color, hsv);
    hsv[2] = Math.min(factor * hsv[2], 1.0F);
    return Color.HSVToColor(Color.alpha(color), hsv);
  }

  /**
   * Outer ring layer: a black stroked oval at about 2 percent opacity.
   */
  private Drawable createStrokeDrawable(float strokeWidth) {
    ShapeDrawable shape = new ShapeDrawable(new OvalShape());
    Paint paint = shape.getPaint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.BLACK);
    paint.setAlpha(alphaFromFraction(0.02f));
    return shape;
  }

  /**
   * Truncates toward zero, so 0.02 gives (int)5.1 = 5.
   */
  private int alphaFromFraction(float fraction) {
    return (int) (fraction * 255);
  }

  private int darkenColor(int color) {
    return adjustBrightness(color, 0.9F);
  }

  /**
   * With shadows off it returns a transparent placeholder, so layer 1 still exists for
   * setLayerInset in createCircleDrawable. With shadows on, the stroked oval's shader comes from
   * RingShaderFactory, which is given the lighter, half-alpha lighter, base, half-alpha darker and
   * darker colors.
   */
  private Drawable createShadowDrawable(int color, float strokeWidth) {
    if (!this.shadowEnabled)
      return new ColorDrawable(Color.TRANSPARENT);
    ShapeDrawable shape = new ShapeDrawable(new OvalShape());
    int darker = darkenColor(color);
    int darkerTranslucent = translucentColor(darker);
    int lighter = lightenColor(color);
    int lighterTranslucent = translucentColor(lighter);
    Paint paint = shape.getPaint();
    paint.setAntiAlias(true);
    paint.setStrokeWidth(strokeWidth);
    paint.setStyle(Paint.Style.STROKE);
    shape.setShaderFactory(new RingShaderFactory(this, lighter, lighterTranslucent,
        color, darkerTranslucent, darker));
    return shape;
  }

  private int lightenColor(int color) {
    return adjustBrightness(color, 1.1F);
  }

  /**
   * Adds shadow room on both sides, so an inner size of 56 px with a 3 px shadow radius gives 62
   * px.
   */
  private void computeTotalSize() {
    this.totalSize = (int) (this.innerSize + 2.0F * this.shadowRadius);
  }

  /**
   * Halves alpha with integer division, so an opaque 255 becomes 127.
   */
  private int translucentColor(int color) {
    return Color.argb(Color.alpha(color) / 2, Color.red(color),
        Color.green(color), Color.blue(color));
  }

  /**
   * Style 0 selects the normal size; any other value selects mini.
   */
  private void computeInnerSize() {
    int dimenId;
    if (this.style == 0)
      dimenId = R.dimen.fab_size_normal;
    else
      dimenId = R.dimen.fab_size_mini;
    this.innerSize = getDimensionCompat(dimenId);
  }

  /**
   * Drops alpha, so the result always has alpha 255.
   */
  private int opaqueColor(int color) {
    return Color.rgb(Color.red(color), Color.green(color),
        Color.blue(color));
  }

  int getColorCompat(int colorResId) {
    return getResources().getColor(colorResId);
  }

  /**
   * Gives the label view stored as a tag under fab_label, or null if none was set.
   */
  TextView getLabelView() {
    return (TextView) getTag(R.id.fab_label);
  }

  /**
   * Defaults: holo blue dark for normal, holo blue light for pressed, darker gray for disabled,
   * style 0, no icon (id 0) and shadow on. recycle must come after the last read. The size steps
   * must finish before buildBackground.
   */
  void readAttributes(Context context, AttributeSet attrs) {
    TypedArray array = context.obtainStyledAttributes(
        attrs, R.styleable.FloatingActionButton, 0, 0);
    this.normalColor = array.getColor(R.styleable.FloatingActionButton_fab_colorNormal,
        getColorCompat(android.R.color.holo_blue_dark));
    this.pressedColor = array.getColor(R.styleable.FloatingActionButton_fab_colorPressed,
        getColorCompat(android.R.color.holo_blue_light));
    this.disabledColor = array.getColor(R.styleable.FloatingActionButton_fab_colorDisabled,
        getColorCompat(android.R.color.darker_gray));
    this.style = array.getInt(R.styleable.FloatingActionButton_fab_size, 0);
    this.iconResId = array.getResourceId(R.styleable.FloatingActionButton_fab_icon, 0);
    this.label = array.getString(R.styleable.FloatingActionButton_fab_title);
    this.shadowEnabled = array.getBoolean(R.styleable.FloatingActionButton_fab_shadow, true);
    array.recycle();
    computeInnerSize();
    this.shadowRadius = getDimensionCompat(R.dimen.fab_shadow_radius);
    this.shadowOffset = getDimensionCompat(R.dimen.fab_shadow_offset);
    computeTotalSize();
    buildBackground();
  }

  /**
   * Resources.getDimension returns pixels as a float, already scaled for the display.
   */
  float getDimensionCompat(int dimenId) {
    return getResources().getDimension(dimenId);
  }

  /**
   * Layer order is 0 base, 1 state circles, 2 stroke, 3 icon. The circle is inset by shadowRadius
   * on the sides, radius minus offset on top and radius plus offset below, so it sits lower by the
   * offset: radius 3 and offset 1 give a top of 2 and a bottom of 4. The stroke layer reaches half
   * a stroke past the circle, and the icon is centered inside it.
   */
  void buildBackground() {
    float strokeWidth = getDimensionCompat(R.dimen.fab_stroke_width);
    LayerDrawable layerDrawable = new LayerDrawable(
        new Drawable[] {

            getResources().getDrawable(
                this.style == 0 ? R.drawable.fab_bg_normal : R.drawable.fab_bg_mini),
            createStateDrawable(strokeWidth), createStrokeDrawable(strokeWidth),
            getIconDrawable() });
    // The cast applies before the halving, so 56 minus 24 gives 16, and 57 minus 24 = 33 also
    // gives 16.
    int iconInset = (int) (this.innerSize - getDimensionCompat(R.dimen.fab_icon_size)) / 2;
    int sideInset = (int) this.shadowRadius;
    int topInset = (int) (this.shadowRadius - this.shadowOffset);
    int bottomInset = (int) (this.shadowRadius + this.shadowOffset);
    layerDrawable.setLayerInset(1, sideInset, topInset, sideInset, bottomInset);
    layerDrawable.setLayerInset(2, (int) (sideInset - strokeWidth / 2.0F),
        (int) (topInset - strokeWidth / 2.0F), (int) (sideInset - strokeWidth / 2.0F),
        (int) (bottomInset - strokeWidth / 2.0F));
    layerDrawable.setLayerInset(3, sideInset + iconInset, topInset + iconInset,
        sideInset + iconInset, bottomInset + iconInset);
    applyBackground(layerDrawable);
  }

  /**
   * A set drawable wins over the resource id. With neither, a transparent placeholder still fills
   * layer 3.
   */
  Drawable getIconDrawable() {
    if (this.iconDrawable != null)
      return this.iconDrawable;
    if (this.iconResId != 0)
      return getResources().getDrawable(this.iconResId);
    return new ColorDrawable(Color.TRANSPARENT);
  }

  /**
   * The parent's measure specs are ignored, so the view is always totalSize by totalSize.
   */
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(this.totalSize, this.totalSize);
  }

  /**
   * A tagged label is shown or hidden together with the button.
   */
  public void setVisibility(int visibility) {
    TextView labelView = getLabelView();
    if (labelView != null)
      labelView.setVisibility(visibility);
    super.setVisibility(visibility);
  }
}
