package com.eldedor.app.model.pin;

public interface PinInterface {
}
