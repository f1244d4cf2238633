package com.eldedor.app.model.inspiration

class InspirationService : InspirationDataSource
