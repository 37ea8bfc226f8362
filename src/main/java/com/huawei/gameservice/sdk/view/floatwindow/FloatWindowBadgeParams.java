package com.huawei.gameservice.sdk.view.floatwindow;

/**
 * 游戏中心通知消息的小红点参数类，游戏中心，开发者可修改的参数如下：
 * Float window badge params, developer can modify the following params：
 * width，height，rightMargin，leftMargin，topMargin，bottomMargin
 */
public final class FloatWindowBadgeParams {
    /**
     * width
     */
    public int width = 6;

    /**
     * height
     */
    public int height = 6;

    /**
     * rightMargin
     */
    public int rightMargin = 0;

    /**
     * leftMargin
     */
    public int leftMargin = 0;

    /**
     * topMargin
     */
    public int topMargin = 0;

    /**
     * bottomMargin
     */
    public int bottomMargin = 0;

    /**
     * new 出对象时，设置参数
     * new FloatWindowBadgeParams instance
     * @param left left
     * @param right right
     * @param top top
     * @param bottom bottom
     */
    public FloatWindowBadgeParams(final int left, final int right, final int top,
                                  final int bottom) {
        // width and height keep their default of 6; the constructor sets only the four margins.
        this.rightMargin = right;
        this.leftMargin = left;
        this.topMargin = top;
        this.bottomMargin = bottom;
    }

    /**
     * 输出参数信息
     * print FloatWindowBadgeParams
     * @return rst
     */
    @Override
    public String toString() {
        // Lists all six fields in declaration order, e.g.
        // "FloatWindowBadgeParams[width=6,height=6,rightMargin=0,leftMargin=0,topMargin=0,bottomMargin=0".
        StringBuffer rst = new StringBuffer();
        rst.append("FloatWindowBadgeParams[");
        rst.append("width=" + width + ",");
        rst.append("height=" + height + ",");
        rst.append("rightMargin=" + rightMargin + ",");
        rst.append("leftMargin=" + leftMargin + ",");
        rst.append("topMargin=" + topMargin + ",");
        rst.append("bottomMargin=" + bottomMargin);

        return rst.toString();
    }
}
