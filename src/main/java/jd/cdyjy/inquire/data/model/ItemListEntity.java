package jd.cdyjy.inquire.data.model;

import java.util.ArrayList;

/**
 * A page of list rows, each with its state (0 is a row still to be handled).
 */
public class ItemListEntity {

    public ArrayList<Item> items;

    public static class Item {
        public int state;
    }
}
