package com.eldedor.app.model.pin

class PinService : PinInterface
