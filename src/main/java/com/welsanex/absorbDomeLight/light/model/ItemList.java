/*
 * Base for list-backed registries: items live in an ArrayList, add skips any item already present
 * by equals, and findByField looks items up by a public field read through reflection. getItems
 * returns the live list, so changes made through it bypass the duplicate check in add.
 */
package com.welsanex.absorbDomeLight.light.model;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class ItemList<E> implements Container<E> {
    protected List<E> items = new ArrayList<>();

    public void add( E addItem ) {
        if (!contains(addItem)) items.add(addItem);
    }

    public boolean contains( E item ) {
        return items.contains(item);
    }

    public void remove( E item ) {
        items.remove(item);
    }

    public List<E> getItems() {
        return items;
    }

    public int getSize() {
        return items.size();
    }

    /**
     * Returns the first item whose public field of that name equals fieldValue, or null if none
     * does; items without such a field are skipped and the caught exceptions ignored.
     */
    public E findByField( String fieldName, Object fieldValue ) {
        for (E item : items) {
            Field field = null;
            try {
                field = item.getClass().getField(fieldName);
                Object value = field.get(item);
                if (value.equals(fieldValue))
                    return item;
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
            }
        }
        return null;
    }

    public E getAt( int position ) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
    }
}
