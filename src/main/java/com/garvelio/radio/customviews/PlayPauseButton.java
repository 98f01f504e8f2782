/*
 * A square image button that switches between play and pause icons. The constructor calls
 * initialize, which sets defaults, reads XML attributes, makes a click call togglePlaying, and
 * shows the first icon. setIsPlaying stores the new state and passes it to updateIcon. updateIcon
 * either swaps the icon at once or runs animateRotation, which swaps the icon when the spin ends.
 * onMeasure always reports iconSize by iconSize.
 */
package com.garvelio.radio.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageButton;

import com.gospelidea.motivodevidaonline.R;

import app.attrs.StyleableIds;

import utils.DimensionUtils;

public class PlayPauseButton extends AppCompatImageButton {
    private interface OnChangeListener{ }
    private interface OnAnimationEndListener { }

    /**
     * One interpolator instance is shared by every button.
     */
    private static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();

    private boolean playing;
    /**
     * Set while updateIcon runs, so a nested setIsPlaying call records the new state but starts no
     * second update.
     */
    private boolean updating;
    private boolean animatePause;
    private boolean animatePlay;

    /**
     * Size in pixels. It stays 0 when attrs is null and setSize is never called, and the view then
     * measures 0 by 0.
     */
    private int iconSize;
    private int padding;
    private int pauseIcon;
    private int playIcon;
    private int rotationDuration;
    private int rotationAngle;

    /**
     * This replaces whatever super measured and ignores the parent's specs. For example, the 122
     * dp default at density 3 gives a 366 px square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(iconSize, iconSize);
    }

    public void setAnimatePause(boolean animate) {
        this.animatePause = animate;
    }
    public void setAnimatePlay(boolean animate) {
        this.animatePlay = animate;
    }

    /**
     * Passing the current state does nothing. playing is updated before the re-entry check, so a
     * nested call still changes the state.
     */
    public void setIsPlaying(boolean isPlaying) {
        if (this.playing != isPlaying) {
            this.playing = isPlaying;

            if (updating) {
                return;
            }
            updating = true;

            updateIcon(isPlaying);
            updating = false;
        }
    }

    public void setOnAnimationEndListener(final OnAnimationEndListener listener) {
    }

    public void setOnChangeListener(final OnChangeListener listener) {
    }

    /**
     * Takes dp, converts it to pixels and applies it to all four sides through View's
     * four-argument setPadding. For example, 8 at density 2 gives 16 px.
     */
    public void setPadding(int padding) {
        this.padding = DimensionUtils.dpToPx(padding, getResources());
        this.setPadding(this.padding, this.padding, this.padding, this.padding);
    }

    public void setPauseResource(int resId) {
        this.pauseIcon = resId;
    }

    public void setPlayResource(int resId) {
        this.playIcon = resId;
    }

    public void setRotationAngle(int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public void setRotationDuration(int rotationDuration) {
        this.rotationDuration = rotationDuration;
    }

    /**
     * Takes dp. This does not request a layout, so the new size shows at the next measure pass.
     */
    public void setSize(int size) {
        this.iconSize = DimensionUtils.dpToPx(size, getResources());
    }

    public void togglePlaying() {
        this.setIsPlaying(!playing);
    }

    /**
     * No default style attribute or style resource is used, and the caller must recycle the array;
     * readAttributes does so in a finally block.
     */
    private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] styleable) {
        return context.obtainStyledAttributes(attrs, styleable, 0, 0);
    }

    /**
     * A playing state shows the pause icon and a stopped state the play icon. Each direction has
     * its own flag deciding whether it spins or swaps at once.
     */
    private void updateIcon(boolean isPlaying) {
        if (isPlaying) {
            if (animatePause) {
                animateRotation(isPlaying);
            } else {
                super.setImageResource(pauseIcon);
            }
        } else {
            if (animatePlay) {
                animateRotation(isPlaying);
            } else {
                super.setImageResource(playIcon);
            }
        }
    }

    @SuppressLint("Recycle")
    private void initialize(Context context, AttributeSet attrs) {
        playing = false;
        animatePause = true;
        animatePlay = true;
        pauseIcon = R.drawable.pausebtn2;
        playIcon = R.drawable.playbtn2;
        rotationDuration = 360;// ms
        rotationAngle = 180;// deg

        // In the layout editor no attributes are read and no click listener is added, so only the
        // default play icon shows.
        if (!isInEditMode()) {
            if (attrs != null) {
                readAttributes(context, attrs);
            }
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePlaying();
                }
            });
        }

        super.setImageResource(playing ? pauseIcon : playIcon);
        // This uses the View setPadding overload with pixels already converted, so the value is
        // not scaled a second time.
        this.setPadding(padding, padding, padding, padding);
    }

    /**
     * The direction comes from the playing field, not the parameter: playing spins 0 to 180
     * degrees, and stopped spins -180 to 0. The spin always lasts 360 ms.
     */
    private void animateRotation(final boolean play) {
        int start, target;

        if (playing) {
            start = 0;
            target = 180;
        } else {
            start = -180;
            target = 0;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        @SuppressLint("ObjectAnimatorBinding") ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", start, target);

        animator.setDuration(360);
        animator.setInterpolator(accelerateInterpolator);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // playing is read when the spin ends, so a toggle during the animation still ends
                // on the icon for the latest state.
                setImageResource(playing ? pauseIcon : playIcon);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        animatorSet.play(animator);
        animatorSet.start();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = obtainAttributes(context, attrs, StyleableIds.playPauseButton);

        if (attributes != null) {
            try {
                // The size attribute is a plain integer in dp, defaulting to 122; for example, at
                // density 2 it becomes 244 px.
                iconSize = DimensionUtils.dpToPx(attributes.getInt(R.styleable.PlayPauseButton_size, 122), getResources());
                animatePause = attributes.getBoolean(R.styleable.PlayPauseButton_animatePause, animatePause);
                animatePlay = attributes.getBoolean(R.styleable.PlayPauseButton_animatePlay, animatePlay);
                padding = DimensionUtils.dpToPx(attributes.getInt(R.styleable.PlayPauseButton_buttonPadding, 0), getResources());

                // The attribute icons replace the defaults only when both are set to a non-zero
                // id.
                if (attributes.getResourceId(R.styleable.PlayPauseButton_pauseIcon, 0) != 0 && attributes.getResourceId(R.styleable.PlayPauseButton_playIcon, 0) != 0) {
                    // Set the resources together, not individually
                    pauseIcon = attributes.getResourceId(R.styleable.PlayPauseButton_pauseIcon, R.drawable.pausebtn2);
                    playIcon = attributes.getResourceId(R.styleable.PlayPauseButton_playIcon, R.drawable.playbtn2);
                }

                rotationDuration = attributes.getInt(R.styleable.PlayPauseButton_rotationDuration, rotationDuration);
                rotationAngle = attributes.getInt(R.styleable.PlayPauseButton_rotationAngle, rotationAngle);
            } finally {
                attributes.recycle();
            }
        }
    }

    /**
     * This two-argument form is the one used when the button is inflated from XML.
     */
    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize(context, attrs);
    }

}
