/*
 * Base for lists of ActionItems. It holds the items in one mutable list, answers size and position
 * lookups, and lets subclasses add items and fetch the first item of a given class. Subclass load
 * methods call resetAll before changing the items and notifyLoaded afterwards.
 */
package com.evberia.lite.block.rules;

import com.evberia.lite.lookup.action.ActionItem;

import java.util.ArrayList;
import java.util.List;

public abstract class RuleList {
    /**
     * Subclass copy methods replace this field directly with a new ArrayList holding the same
     * items.
     */
    protected List<ActionItem> rules = new ArrayList<>();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Copies the rules into a new {@link BlockRuleList}; subclasses return their own type.
     */
    public RuleList copy() {
        RuleList anotherList = new BlockRuleList();
        anotherList.rules = new ArrayList<>(rules);
        return anotherList;
    }


    /**
     * @see List#size()
     */
    public int size() {
        return rules.size();
    }

    /**
     * @see List#get(int)
     */
    public ActionItem getRule(int position) {
        // Positions out of range, including negative ones, return null instead of throwing.
        if (position >= 0 && position < rules.size())
            return rules.get(position);
        return null;
    }

    /**
     * 尋找第一個符合類別 &lt;your type&gt; 的物件
     *
     * @param classOf 物件的類別
     * @return 第一個符合類別的物件, 如果沒有符合的, 則回傳 null
     */
    protected final ActionItem findRule(Class<? extends ActionItem> classOf) {
        ActionItem foundRule = null;
        // Uses isInstance, so a subclass of classOf also matches; the first match in list order
        // wins.
        for (ActionItem rule : rules) {
            if (classOf.isInstance(rule)) {
                foundRule = rule;
                break;
            }
        }
        return foundRule;
    }

    /**
     * @see List#add(Object)
     */
    protected final void add(ActionItem rule) {
        rules.add(rule);
    }

    /**
     * @see List#indexOf(Object)
     */
    public final int indexOf(ActionItem rule) {
        return (rule == null) ? -1 : rules.indexOf(rule);
    }

    /**
     * Returns the live list, so changes made by callers show up in size, getRule and later loads.
     */
    public final List<ActionItem> getRules() {
        return rules;
    }

    /**
     * Calls execute on every held item; subclasses run this before a load.
     */
    protected final void resetAll() {
        for (ActionItem rule : rules) {
            rule.execute();
        }
    }


    /**
     * Calls onReset on every held item, including items added during the load.
     */
    protected final void notifyLoaded() {
        for (ActionItem rule : rules) {
            rule.onReset();
        }
    }

}
