/*
 * Header cell spec filled by fastjson through its public fields; MyTableView shows text, sizes the
 * column by width in dp, and uses id as the key into each row map.
 */
package com.quariren.business.controls.table;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * A header cell of MyTableView: its text, the row key it stands over, its width in dp and its type.
 */
public class TableTitle {
    public String text;
    public String id;
    public String width;
    public String type;

    /** Parses a JSON array (single quotes allowed) of {text, id, width, type}. */
    public static List<TableTitle> fromJson(String json) {
        return JSON.parseArray(json, TableTitle.class);
    }
}
