package com.tornera.android;

/**
 * 作为最基本的父类
 */

public class UnitySdkBase {
}
