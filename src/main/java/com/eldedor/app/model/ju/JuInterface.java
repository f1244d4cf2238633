package com.eldedor.app.model.ju;

public interface JuInterface {
}
