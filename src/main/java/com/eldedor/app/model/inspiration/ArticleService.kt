package com.eldedor.app.model.inspiration

class ArticleService : ArticleDataSource
