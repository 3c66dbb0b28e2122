/*
 * Computes the end point of an arc on a circle and keeps it in posX and posY, so callers call
 * CalcArcEndPointXY first and then read the two getters. Each call overwrites the previous point.
 */
package com.sysario.jiaowei.utils;

/**
 * 计算圆弧终点坐标
 */
public class XChartCalc {
    private float posX = 0.0F;
    private float posY = 0.0F;

    public XChartCalc() {
    }

    public void CalcArcEndPointXY(float cirX, float cirY, float cirRadius, float cirAngle) {
        // The angle is in degrees and y grows with it, so on a y-down canvas angles run clockwise.
        // For example, centre (100, 100), radius 50 and 30 degrees give about (143.3, 125).
        float arcAngle = (float) (cirAngle * Math.PI / 180.0D);
        if (cirAngle < 90.0F) {
            this.posX = (float) Math.cos(arcAngle) * cirRadius + cirX;
            this.posY = (float) Math.sin(arcAngle) * cirRadius + cirY;
        } else if (cirAngle == 90.0F) {
            // Exact quarter angles are set directly, without going through cosine rounding.
            this.posX = cirX;
            this.posY = cirY + cirRadius;
        } else if (cirAngle > 90.0F && cirAngle < 180.0F) {
            arcAngle = (float) ((180.0F - cirAngle) * Math.PI / 180.0D);
            this.posX = cirX - (float) Math.cos(arcAngle) * cirRadius;
            this.posY = (float) Math.sin(arcAngle) * cirRadius + cirY;
        } else if (cirAngle == 180.0F) {
            this.posX = cirX - cirRadius;
            this.posY = cirY;
        } else if (cirAngle > 180.0F && cirAngle < 270.0F) {
            arcAngle = (float) ((cirAngle - 180.0F) * Math.PI / 180.0D);
            this.posX = cirX - (float) Math.cos(arcAngle) * cirRadius;
            this.posY = cirY - (float) Math.sin(arcAngle) * cirRadius;
        } else if (cirAngle == 270.0F) {
            this.posX = cirX;
            this.posY = cirY - cirRadius;
        } else {
            // Angles above 270 land here, including 360 or more; 400 gives -40 degrees and the
            // same point as 40.
            arcAngle = (float) ((360.0F - cirAngle) * Math.PI / 180.0D);
            this.posX = (float) Math.cos(arcAngle) * cirRadius + cirX;
            this.posY = cirY - (float) Math.sin(arcAngle) * cirRadius;
        }

    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }
}
