/*
 * Gson model of a course catalog, read from a top-level JSON array. An item may hold child items
 * of the same type, so a section carries its lessons.
 */
package com.data.lanque.data.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A top-level JSON array of sections, each with its lessons as children.
 */
public class GetCourseCatalogResponseBean extends ArrayList<GetCourseCatalogResponseBean.CatalogItem> {

    public static class CatalogItem {
        private String title = "";
        private String duration = "";
        @SerializedName("parent_id")
        private String parentId = "";
        @SerializedName("is_online")
        private String isOnline = "";
        private List<CatalogItem> children = new ArrayList<>();

        public String getTitle() {
            return title;
        }

        public String getDuration() {
            return duration;
        }

        public String getParentId() {
            return parentId;
        }

        public String getIsOnline() {
            return isOnline;
        }

        /**
         * Gson can leave children null when the JSON has an explicit null, so a new empty list is
         * returned then. Adding to that list stores nothing in the item.
         */
        public List<CatalogItem> getChildren() {
            return children == null ? new ArrayList<>() : children;
        }
    }
}
