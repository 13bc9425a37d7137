/* Stand-in for the Kakao SDK's ErrorResult. */
package com.kakao.network;

public class ErrorResult {
    private final String errorMessage;

    public ErrorResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorMessage='" + errorMessage + "'}";
    }
}
