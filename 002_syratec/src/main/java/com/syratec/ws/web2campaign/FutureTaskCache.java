package com.syratec.ws.web2campaign;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * Класс для хранения значений, которые вычисляются по запросу.
 * 
 * <br/> Если значения нет в кеше, оно вычисляется в потоке первого запросившего,
 * остальные потоки, запросившие тот же ключ, ждут результата этого вычисления.
 * Если вычисление завершилось ошибкой, ключ удаляется из кеша.
 * <br/> Обобщения применяются, чтобы использовать класс для любых объектов данных. <br/>
 * <br/> NB: если вычисляемые значения для хранения содержат также информацию 
 * о ее актуальности, их уничтожение должно производиться самостоятельно.
 *
 */
public class FutureTaskCache<K,V> {
	private final ConcurrentMap<K, FutureTask<V>> m;
	private CallableFactory<K,V> callableFactory = null;
	
	/** Фабрика, которая создаёт нужный вычислительный объект по первичному ключу 
	 * в кэше */
	public static interface CallableFactory<K,V>{
		/**
		 * создаёт вычислительный объект
		 */
		Callable<V> create(K key);
	};
	
	/**
	 * @param capacity 
	 * Ожидаемое количество ключей, начальная ёмкость внутренней карты.
	 * @param callable
	 * Фабрика, которая создаёт нужный вычислительный объект по первичному ключу в
	 * кэше.
	 */
	public FutureTaskCache(int capacity, CallableFactory<K,V> callable) {
		callableFactory = callable;
		m = new ConcurrentHashMap<K, FutureTask<V>>(capacity);
	}
	public V get(K key) {
	    FutureTask<V> f = m.get(key);
		if (f == null) {
			// Several threads may build a task for the same key, but putIfAbsent keeps only the
			// first, and only that thread runs it; the others wait in f.get().
			FutureTask<V> ft = new FutureTask<V>(callableFactory.create(key)){
				@Override
				public String toString() {
					try {
						return isDone() ? get().toString() : "empty";
					} catch (Exception e) {
						return "empty";
					}
				}
			};
			f = m.putIfAbsent(key, ft);
			if (f == null) {
				f = ft;
				f.run();			//run() выполняется в текущем потоке
			}
		}
		try {
			// возвращаем вычисленное значение, при ошибке вычисления - null
			return f.get();
		} 
		// метод get() выбрасывает исключения, если таковые были
		// при выполнении соответствующей задачи. 
		catch (InterruptedException e) {
			// A failed or interrupted computation is dropped from the cache, so the next get
			// computes it again instead of returning the failure.
			m.remove(key);
			return null;
		} catch (ExecutionException e) {
			m.remove(key);
			return null;
		}
	}		
	/**
	 * @param key
	 * @return вычисленное значение из кеша, иначе null
	 */
	public V remove(K key){
		// Throws NullPointerException when the key is absent, because f is null then; the
		// exception is not caught.
		FutureTask<V> f = m.remove(key);
		try{
			return f.isDone() ? f.get() : null;
		}catch(Exception e){
			return null;
		}
	}
	/** Удаление всех данных */
	public void clear(){
	    m.clear();
	}
	@Override
	public String toString() {
		return m.toString();
	}
}
