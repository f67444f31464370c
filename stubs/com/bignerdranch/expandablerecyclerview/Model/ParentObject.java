// Stand-in for bignerdranch expandablerecyclerview 1.x (com.bignerdranch.expandablerecyclerview.Model):
// a list row that owns child rows.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentObject {
    List<Object> getChildObjectList();

    void setChildObjectList(List<Object> list);
}
