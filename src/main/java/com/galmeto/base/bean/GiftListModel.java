/*
 * A gift belongs to a kind when that kind's id list holds its id, for example id 5 appearing in
 * pklist. coinGrabs instead carries whole GiftModel entries, and any list is null when absent.
 */
package com.galmeto.base.bean;

import java.util.List;

/** The gift lists (code 200 is success): gift ids per kind, and the gifts bought with coins. */
public class GiftListModel {
    public int code;
    public Data data;

    public static class Data {
        public List<Integer> multiLick;
        public List<Integer> specialmultiLick;
        public List<Integer> luckyGrabsPrivileges;
        public List<Integer> lucklist;
        public List<Integer> pklist;
        public List<Integer> luxuriouslist;
        public List<Integer> speciallist;
        public List<Integer> memberlist;
        public List<GiftModel> coinGrabs;
    }

}
