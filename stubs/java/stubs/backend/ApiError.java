// Part of the backend stand-in: a refused call, answered as {"code":code,"msg":msg,"data":data}.
package stubs.backend;

public class ApiError extends RuntimeException {
    public final int code;
    public final Object data;

    public ApiError(int code, String msg) {
        this(code, msg, null);
    }

    public ApiError(int code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.data = data;
    }
}
