/*
 * Routes category_option events to one of two MobclickAgent event ids by label, keeping the label
 * and count, through EventTracker.sendUmengEvent.
 */
package com.Zenvora.locker.util;

import android.content.Context;

class CategoryEventSender extends EventSender {
    private String primaryCategoryKey = "category_option_1";
    private String secondaryCategoryKey = "category_option_2";
    private String[] primaryCategories = {"animal", "buliding", "cartoon", "character", "love", "movie"};
    private String[] secondaryCategories = {"other", "personality", "scenery", "still_life", "western"};

    CategoryEventSender(EventTracker eventTracker) {
        super(eventTracker);
    }

    @Override
    public void send(Context context, String eventId, String label, int count) {
        // Only the six listed labels use the first key; any other label, including null or
        // "scenery", takes the second.
        if (contains(this.primaryCategories, label)) {
            this.eventTracker.sendUmengEvent(context, this.primaryCategoryKey, label, count);
        } else {
            this.eventTracker.sendUmengEvent(context, this.secondaryCategoryKey, label, count);
        }
    }
}
