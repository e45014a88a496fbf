package async

/**
 * A result that comes later, once: RxJava's Single.
 */
typealias AsyncResult<T> = io.reactivex.Single<T>
