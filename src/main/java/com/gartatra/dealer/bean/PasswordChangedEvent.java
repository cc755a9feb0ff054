package com.gartatra.dealer.bean;

/**
 * 密码已修改的Event：设置页收到后关闭
 */
public class PasswordChangedEvent {
}
