package com.gartatra.dealer.bean;

/**
 * 通用Event类
 */
public class Event1 {
}
