/*
 * Stand-in for me.crosswall.lib.coverflow.CoverFlow (crosswall coverflow 1.0).
 * Why: the library is not served (it was on JCenter only).
 * What it does: CoverFlow.Builder gives a ViewPager a page transformer that moves each page by the
 * pager margin times its offset from the current page, plus `spaceSize` times that offset (at most
 * 50 px) to push the side pages further apart. (The real builder's scale and rotation, which the
 * code does not set, are left out.)
 */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    /** The extra spacing is capped at this many pixels, as in the library. */
    private static final float MAX_SPACE = 50f;

    private CoverFlow(final Builder builder) {
        if (builder.viewPager == null) {
            throw new IllegalArgumentException("A non-null CoverFlow.Builder.viewPager is required");
        }
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (builder.pagerMargin != 0f) {
                    float translation = position * builder.pagerMargin;
                    if (builder.spaceSize != 0f) {
                        float space = Math.max(0f, Math.min(MAX_SPACE, Math.abs(position * builder.spaceSize)));
                        translation += position > 0 ? space : -space;
                    }
                    page.setTranslationX(translation);
                }
            }
        });
    }

    public static class Builder {
        private ViewPager viewPager;
        private float pagerMargin;
        private float spaceSize;

        public Builder with(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public Builder pagerMargin(float pagerMargin) {
            this.pagerMargin = pagerMargin;
            return this;
        }

        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
