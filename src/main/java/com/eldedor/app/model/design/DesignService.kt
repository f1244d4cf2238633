package com.eldedor.app.model.design

class DesignService : DesignDataSource
