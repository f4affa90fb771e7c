package com.jd.healthy.nankai.doctor.app.widgets.recyclerview.adapter;

/**
 * 自定义ViewType提供LOADING EMPTY 等
 */

public interface ItemViewTypeProvider {
    /**
     * Header type
     */
    int HEADER_VIEW = 0x00001000;
    /**
     * 刷新footer type
     */
    int LOADING_VIEW = 0x00001001;
    /**
     * footer type
     */
    int FOOTER_VIEW = 0x00001002;
    /**
     * empty type
     */
    int EMPTY_VIEW = 0x00001003;
    /**
     * 默认的 type
     */
    int DEFAULT_VIEW = 0x00001004;

    /**
     * 根据 position 确定view的 type
     *
     * @param position 位置
     * @return viewType  视图类型
     */
    int getItemViewType(int position);

    /**
     * 获取 header 数量
     *
     * @return 获取 header 数量
     */
    int getHeaderCount();
}
