/*
 * Enumerates the CRM project stages, each pairing a display label and a drawable icon with an
 * integer code, and maps codes back to stages, labels and icons by a linear search over values().
 * The codes are not contiguous: 10, 11, 13 and 14 match no stage. QUOTED_PRICE and
 * QUOTED_PRICEUGET share one label and one icon and differ only in their codes, 3 and 15.
 */
package com.valtefen.xsoft.x6.features.crm;

import com.valtefen.xsoft.x6.R;

public enum CrmStage {
    /**
     * 量房
     */
    MEASURE_ROOM("量房", R.drawable.ic_mearusre, 1),
    /**
     * 设计
     */
    DESIGN("设计", R.drawable.ic_design, 2),
    /**
     * 报价
     */
    QUOTED_PRICE("报价", R.drawable.ic_price, 3),
    /**
     * 报价
     */
    QUOTED_PRICEUGET("报价", R.drawable.ic_price, 15),
    /**
     * 合同
     */
    CONTRACT("合同", R.drawable.ic_contract, 4),
    /**
     * 材料
     */
    MATERIAL("材料", R.drawable.ic_material, 5),
    /**
     * 施工
     */
    CONSTRUCTION("施工", R.drawable.ic_construct, 6),
    /**
     * 巡检
     */
    INSPECTION("巡检", R.drawable.ic_inspect, 7),
    /**
     * 验收
     */
    ACCEPTANCE("验收", R.drawable.ic_accept, 8),
    /**
     * 收款
     */
    RECEIPT("收款", R.drawable.ic_receipt, 9),
    /**
     * 变更单
     */
    CHANGE_ORDER("变更单", R.drawable.ic_change_order, 12);
    /**
     * 阶段名称
     */
    public String label;
    /**
     * 阶段图标
     */
    public int iconRes;
    /**
     * 阶段数值
     */
    private int code;

    CrmStage(String label, int iconRes, int code) {
        this.label = label;
        this.iconRes = iconRes;
        this.code = code;
    }

    private int getCode() {
        return code;
    }

    private String getLabel() {
        return label;
    }

    private int getIconRes() {
        return iconRes;
    }

    /**
     * Scans the constants in declaration order and returns the first one whose code matches. An
     * unknown code such as 10 yields null, so callers must check for null.
     */
    public static CrmStage fromCode(int code) {
        CrmStage result = null;
        for (CrmStage stage : values()) {
            if (stage.getCode() == code) {
                result = stage;
                break;
            }
        }
        return result;
    }

    /**
     * Uses the same scan as fromCode but returns the label. Codes 3 and 15 give the same label,
     * and a code that matches no stage gives null.
     */
    public static String getLabelByCode(int code) {
        String label = null;
        for (CrmStage stage : values()) {
            if (stage.getCode() == code) {
                label = stage.getLabel();
                break;
            }
        }
        return label;
    }

    /**
     * Delegates to fromCode and falls back to 0, which is not a usable drawable id, when no stage
     * has this code.
     */
    private static int getIconResByCode(int code) {
        int iconRes = 0;
        CrmStage stage = fromCode(code);
        if (stage != null) {
            iconRes = stage.getIconRes();
        }
        return iconRes;
    }
}
