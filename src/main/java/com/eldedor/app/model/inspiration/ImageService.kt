package com.eldedor.app.model.inspiration

class ImageService : ImageDataSource
