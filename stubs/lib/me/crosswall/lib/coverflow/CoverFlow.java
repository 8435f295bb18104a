/*
 * Stand-in for me.crosswall.lib.coverflow.CoverFlow (crosswall coverflow 1.0).
 * Why: the library is not served (it was on JCenter only).
 * What it does: CoverFlow.Builder sets a ViewPager's page margin and a page transformer that
 * moves the side pages by the pager margin times their offset, plus `spaceSize` (capped at the
 * offset) to push them further apart. (The real builder's scale and rotation, which the code does
 * not set, are left out.)
 */
package me.crosswall.lib.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CoverFlow {

    private CoverFlow(final Builder builder) {
        if (builder.viewPager == null) {
            throw new IllegalArgumentException("A non-null CoverFlow.Builder.viewPager is required");
        }
        builder.viewPager.setPageMargin((int) builder.pagerMargin);
        builder.viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (builder.pagerMargin != 0f) {
                    float translation = position * builder.pagerMargin;
                    if (builder.spaceSize != 0f) {
                        float space = Math.min(Math.abs(position * builder.spaceSize), Math.abs(builder.spaceSize));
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
