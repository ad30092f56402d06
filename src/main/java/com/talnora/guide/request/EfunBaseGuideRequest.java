/*
 * Declares one step of the order flow: post an order bean to a base URL and return the reply.
 */
package com.talnora.guide.request;

import com.talnora.guide.bean.EfunGuideOrderBean;

/**
 * 该类用于创单流程，其中创单有两个流程：<br>
 * 1、根据传入的URL进行请求创单<br>
 * 2、请求第二个地址，进行付款请求<br>
 * 如果该两个类的所需参数都存在了，那么应该能够执行这两个流程
 * */
public abstract class EfunBaseGuideRequest {
	public abstract String requestService(String url , EfunGuideOrderBean bean);
}
