package com.welrelio.huawei.core.cache;

public interface CacheProvider {
	/**Authority нашего контент-провайдера
	 * для работы с контентом(cache).*/
	
	public static final String AUTHORITY = "com.welrelio.huawei.core.cache";
}
