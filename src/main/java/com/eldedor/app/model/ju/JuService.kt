package com.eldedor.app.model.ju

class JuService : JuInterface
