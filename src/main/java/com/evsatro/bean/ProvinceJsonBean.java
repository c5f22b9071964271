/*
 * Models the three-level area tree from the server: provinces hold cities, and cities hold areas,
 * each level with an id and a name. Province and city return their name as the picker text; areas
 * do not implement the picker interface. There are no setters, so values come only from parsing.
 */
package com.evsatro.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of the area tree (NEW_GET_AREA_INFO: id, name, children → cities → areas), parsed by Gson; the
 * pickers show getPickerViewText.
 */
public class ProvinceJsonBean implements IPickerViewData {
    private String id;
    private String name;
    /**
     * Null when the JSON lacks the field, because Gson leaves missing fields unset.
     */
    private List<CityBean> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getChildren() {
        return children;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean implements IPickerViewData {
        private String id;
        private String name;
        private List<Area> children;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Area> getChildren() {
            return children;
        }

        @Override
    public String getPickerViewText() {
            return name;
        }
    }

    public static class Area {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
